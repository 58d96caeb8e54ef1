package app.environment

import io.heap.core.common.proto.*
import app.data.InfoBuilder
import app.persistence.EnvironmentStore
import app.state.RefreshResult
import app.state.SessionStatus
import util.IdGenerator
import io.heap.core.Options
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The SDK's session state machine. It holds the state of the environment being recorded and
 * applies state actions to it one at a time: starting and stopping recording, starting,
 * extending and timing out sessions, and the user's identity. Each applied state is saved.
 */
open class SessionRepository(val environmentStore: EnvironmentStore) {
    enum class Phase { STOPPED, STARTED }

    val lock = ReentrantLock(true)
    val infoBuilder: InfoBuilder get() = environmentStore.infoBuilder
    val stateStore: EnvironmentStore get() = environmentStore

    /** The environments' states as last loaded or saved, so a return to one doesn't read its file. */
    val cachedStates = java.util.concurrent.ConcurrentHashMap<String, EnvironmentState>()

    /** The state as last applied; readers take [SessionStatus.of] snapshots of it. */
    @Volatile
    var current: SessionStatus = SessionStatus.Empty
        private set

    var phase = Phase.STOPPED
    /** Recording is on. */
    var isStarted = false
    /** The consent given before recording first started (attached, opted in or out): without it a configured environment waits for it. */
    var consented = true
    var isForeground = false
    /** The environment id and options of the last start. */
    var configuration: Pair<String?, Options>? = null
    /** The session timeout in milliseconds. */
    var sessionTimeout: Long = Source.DEFAULT_SESSION_TIMEOUT.toLong()

    /** The state while recording, else [SessionStatus.Empty]. */
    val environment: SessionStatus get() = if (isStarted) current else SessionStatus.Empty
    val state: SessionStatus get() = environment
    val stateMachine: SessionStatus get() = environment

    /** Applies [action] to a copy of the state, keeps the copy and saves its environment. */
    fun dispatch(action: (SessionStatus) -> RefreshResult): RefreshResult = lock.withLock {
        val working = current.copy()
        val result = action(working)
        current = working
        if (working.environment.envId.isNotEmpty()) {
            environmentStore.save(working.environment)
            cachedStates[working.environment.envId] = working.environment
        }
        result.sessionState = environment.copy()
        result
    }

    /** Refreshes the session at [timestamp]; see [refresh]. */
    fun withState(createNewSession: Boolean, timestamp: Date): RefreshResult = refreshSession(this, createNewSession, timestamp)

    fun withLock(action: (SessionStatus) -> RefreshResult): RefreshResult = dispatch(action)

    fun record(action: (SessionStatus) -> RefreshResult): RefreshResult = dispatch(action)

    fun applyUpdate(action: (SessionStatus) -> RefreshResult): RefreshResult = dispatch(action)

    /** Loads (or creates) the configured environment and starts recording it. */
    fun startOrResume(date: Date, state: SessionStatus, alreadyStarted: Boolean): RefreshResult {
        val result = RefreshResult()
        val (environmentId, options) = configuration ?: return result
        if (environmentId.isNullOrEmpty() || !consented) return result
        if (state.environment.envId != environmentId) {
            val stored = cachedStates[environmentId] ?: environmentStore.load(environmentId)
            state.environment = stored ?: newEnvironment(environmentId)
            result.userChanged = true
            val previous = stored?.takeIf { it.hasApplicationInfo() }?.applicationInfo
            if (previous != null && previous.appVersion != infoBuilder.applicationInfo.appVersion) result.previousApplicationInfo = previous
        }
        state.options = options
        state.configuredOptions = options
        state.lastPageview = state.environment.lastPageview
        phase = Phase.STARTED
        if (!isStarted || !alreadyStarted) {
            isStarted = true
            result.recording = true
            result.startedRecording = true
        }
        if (!options.resumePreviousSession || isExpired(state, date)) {
            startSession(state, result, date, infoBuilder, false)
        } else {
            extendSession(state, date, result, infoBuilder, date)
        }
        result.changed = true
        return result
    }

    /** Turns recording on or off; on again, an expired session is replaced, and an environment that waited for consent starts. */
    fun setRecording(state: SessionStatus, enabled: Boolean, date: Date): RefreshResult {
        if (phase == Phase.STOPPED) {
            consented = enabled
            if (enabled) return startOrResume(date, state, false)
        }
        val result = RefreshResult()
        if (phase != Phase.STARTED || enabled == isStarted) return result
        isStarted = enabled
        result.recording = true
        result.changed = true
        if (enabled) {
            result.startedRecording = true
            if (isExpired(state, date)) startSession(state, result, date, infoBuilder, false)
        } else {
            result.stoppedRecording = true
        }
        return result
    }

    /** After pausing or resuming: a session that timed out meanwhile is replaced when [date] is given. */
    fun refreshSession(backgrounded: Boolean, state: SessionStatus, date: Date? = null): RefreshResult {
        val result = RefreshResult()
        if (!isStarted || state.environment.envId.isEmpty()) return result
        result.changed = true
        if (!backgrounded && date != null && isExpired(state, date)) startSession(state, result, date, infoBuilder, false)
        return result
    }

    /** Extends the session to [date] plus the timeout, or starts a new one once it has timed out. */
    fun refresh(state: SessionStatus, date: Date, createNewSession: Boolean): RefreshResult {
        val result = RefreshResult()
        if (!isStarted || state.environment.envId.isEmpty()) return result
        if (isExpired(state, date)) {
            if (createNewSession) startSession(state, result, date, infoBuilder, false)
        } else {
            extendSession(state, date, result, infoBuilder, date)
        }
        return result
    }

    fun initializeSession(state: SessionStatus, result: RefreshResult, date: Date, newUser: Boolean, resume: Boolean) {
        if (resume && !isExpired(state, date)) {
            extendSession(state, date, result, infoBuilder, date)
        } else {
            startSession(state, result, date, infoBuilder, false)
        }
        if (newUser) result.userChanged = true
    }

    fun isExpired(state: SessionStatus, date: Date): Boolean = date.time >= state.environment.extendedTime

    private fun newEnvironment(environmentId: String): EnvironmentState {
        val builder = EnvironmentState.newBuilder().setEnvId(environmentId).setUserId(IdGenerator.generate())
        NoSessionInitializer().invoke(builder, PageviewInfo.newBuilder())
        return builder.build()
    }

    companion object {
        /** Refreshes the session of [repository] at [date], starting a new one if [createNewSession]. */
        @JvmStatic
        fun refreshSession(repository: SessionRepository, createNewSession: Boolean, date: Date): RefreshResult =
            repository.dispatch { state -> repository.refresh(state, date, createNewSession) }

        @JvmStatic
        fun extendSession(state: SessionStatus, date: Date, result: RefreshResult, infoBuilder: InfoBuilder, currentDate: Date) {
            val timeout = SESSION_TIMEOUT
            val environmentBuilder = state.environment.toBuilder()
            val pageviewBuilder = state.lastPageview.toBuilder()
            SessionExtender(state, maxOf(date, currentDate).time + timeout, infoBuilder).invoke(environmentBuilder, pageviewBuilder)
            state.environment = environmentBuilder.build()
        }

        @JvmStatic
        fun startSession(state: SessionStatus, result: RefreshResult, date: Date, infoBuilder: InfoBuilder, keepPageview: Boolean) {
            val environmentBuilder = state.environment.toBuilder()
            val pageviewBuilder = state.lastPageview.toBuilder()
            NewSessionInitializer(date, infoBuilder).invoke(environmentBuilder, pageviewBuilder)
            environmentBuilder.extendedTime = date.time + SESSION_TIMEOUT
            state.environment = environmentBuilder.build()
            if (!keepPageview) state.lastPageview = state.environment.lastPageview
            result.sessionStarted = true
            result.changed = true
        }

        @JvmStatic
        fun setIdentity(state: SessionStatus, result: RefreshResult, identity: String) {
            state.environment = state.environment.toBuilder().setIdentity(identity).build()
            result.userChanged = true
            result.changed = true
        }

        /** A new user of the same environment, with [identity] when given. */
        @JvmStatic
        fun createEnvironment(state: SessionStatus, result: RefreshResult, identity: String?) {
            val builder = EnvironmentState.newBuilder()
                .setEnvId(state.environment.envId)
                .setUserId(IdGenerator.generate())
                .setApplicationInfo(state.environment.applicationInfo)
            if (!state.options.isEmpty) builder.putAllProperties(state.environment.propertiesMap)
            if (identity != null) builder.identity = identity
            state.environment = builder.build()
            result.userChanged = true
            result.changed = true
        }

        const val SESSION_TIMEOUT = 300_000L
    }
}

/** The session state machine of the SDK, under the name the tracking controller holds it by. */
class StateManager(environmentStore: EnvironmentStore) : SessionRepository(environmentStore)

/** Turns recording on or off. */
internal class SetRecordingAction(
    private val repository: SessionRepository,
    private val enabled: Boolean,
    private val date: Date,
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult = repository.setRecording(state, enabled, date)
}
