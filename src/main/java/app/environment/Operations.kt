/*
 * Defines the state actions that change a SessionStatus: identifying the user, resetting identity,
 * extending or refreshing the session, and starting pageviews. Each action has the (SessionStatus)
 * -> RefreshResult shape that SessionRepository.dispatch applies under its lock to a copy of its
 * state, which it then keeps and saves. The actions replace the state's environment and last
 * pageview protos by rebuilding them. Both pageview actions first refresh the session, then write
 * the new pageview into the last pageview and into the environment through applyPageview.
 */
package app.environment

import io.heap.core.common.proto.*
import app.state.RefreshResult
import app.state.SessionStatus
import io.heap.core.Options
import io.heap.core.common.proto.CommonProtos.LibraryInfo
import logging.Logger2
import java.net.URI
import java.util.Date

/** Sets the user's identity. */
internal typealias IdentifyOperation = SetIdentityAction

/** Sets the user's identity and recording options; recording starts if it had not. */
internal class IdentifyWithOptionsOperation(
    private val repository: SessionRepository,
    private val identity: String,
    private val options: Options,
    private val date: Date,
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        // An empty env id in the state falls back to the last configuration's id, which may be
        // null; startOrResume then returns early.
        val environmentId = state.environment.envId.ifEmpty { repository.configuration?.first }
        repository.configuration = environmentId to options
        // Recording is reported as newly started when it was off or the phase wasn't STARTED.
        val started = repository.startOrResume(date, state, repository.phase == SessionRepository.Phase.STARTED)
        // Runs after the start, so it sees whatever environment startOrResume put into the state.
        val identified = SetIdentityAction(identity, date, repository).invoke(state)
        // The recording flags come from the start alone, while session and user changes are kept
        // if either step reported them.
        identified.startedRecording = started.startedRecording
        identified.recording = started.recording
        identified.sessionStarted = identified.sessionStarted || started.sessionStarted
        identified.userChanged = identified.userChanged || started.userChanged
        return identified
    }
}

/** Forgets the user's identity: later events belong to a new anonymous user, in a new session. */
internal class ResetIdentityOperation(private val environmentId: String) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        val result = RefreshResult()
        // An empty expected id matches any loaded environment; a non-empty one must equal the
        // loaded env id.
        if (state == SessionStatus.Empty || (environmentId.isNotEmpty() && state.environment.envId != environmentId)) {
            Logger2.log("No current environment loaded. SDK will not reset identity.")
            return result
        }
        // With no identity set, the user is already anonymous and is kept as is.
        if (!state.environment.hasIdentity()) return result
        // Replaces the user with a new id under the same env id and application info, with the
        // identity left unset.
        SessionRepository.createEnvironment(state, result, null)
        // The new user's first event starts its session.
        val environmentBuilder = state.environment.toBuilder()
        NoSessionInitializer().invoke(environmentBuilder, state.lastPageview.toBuilder())
        state.environment = environmentBuilder.build()
        // Taken from the rebuilt environment so the two stay the same.
        state.lastPageview = state.environment.lastPageview
        return result
    }
}

/** Extends the session to [date] without starting a new one. */
internal class FlushOperation(private val repository: SessionRepository, private val date: Date) : (SessionStatus) -> RefreshResult {
    /**
     * Passing false leaves a timed-out session in place instead of replacing it.
     */
    override fun invoke(state: SessionStatus): RefreshResult = repository.refresh(state, date, false)
}

/** Refreshes the session now: extends it, or once it has timed out starts a new one if [createNewSession]. */
internal class SessionRefreshOperation(private val repository: SessionRepository, private val createNewSession: Boolean) : (SessionStatus) -> RefreshResult {
    /**
     * Uses the current time, unlike FlushOperation's given date.
     */
    override fun invoke(state: SessionStatus): RefreshResult = repository.refresh(state, Date(), createNewSession)
}

/** Starts a new pageview with no source, in the current (or a new) session. */
internal class StartPageviewOperation(
    private val repository: SessionRepository,
    private val date: Date,
    private val createNewSession: Boolean,
    private val clearProperties: Boolean,
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        // Refreshing first means that, after a timeout, the pageview lands in a new session only
        // when createNewSession is set.
        val result = repository.refresh(state, date, createNewSession)
        // While recording is off or no environment is loaded, only the refresh result is returned.
        if (!repository.isStarted || state.environment.envId.isEmpty()) return result
        applyPageview(state, PageviewBuilder(date, null, null, null, LinkedHashMap(), LinkedHashMap()), null, null)
        result.pageviewStarted = true
        return result
    }
}

/** A pageview tracked by the source [sourceName]. */
internal class PageviewRequest(
    private val sourceName: String,
    private val repository: SessionRepository,
    private val date: Date,
    private val sourceProperties: LinkedHashMap<String, String>,
    private val properties: LinkedHashMap<String, String>,
    private val componentOrClassName: String?,
    private val title: String?,
    private val uri: URI?,
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        // Always allows a new session, so a pageview after the timeout starts one.
        val result = repository.refresh(state, date, true)
        if (!repository.isStarted || state.environment.envId.isEmpty()) {
            Logger2.log("No current environment loaded. Pageview will not be tracked.")
            return result
        }
        // The maps are copied, so later changes to the caller's maps don't reach the builder.
        val builder = PageviewBuilder(date, title, null, uri, LinkedHashMap<String, Any>(properties), LinkedHashMap<String, Any>(sourceProperties))
        applyPageview(state, builder, sourceName, componentOrClassName)
        result.pageviewStarted = true
        return result
    }
}

/**
 * Both builders start from the current protos, so fields that neither the PageviewBuilder nor the
 * optional arguments set carry over from the last pageview.
 */
private fun applyPageview(state: SessionStatus, builder: PageviewBuilder, sourceName: String?, componentOrClassName: String?) {
    val environmentBuilder = state.environment.toBuilder()
    val pageviewBuilder = state.lastPageview.toBuilder()
    builder.invoke(environmentBuilder, pageviewBuilder)
    if (sourceName != null) pageviewBuilder.sourceLibrary = LibraryInfo.newBuilder().setName(sourceName).build()
    if (componentOrClassName != null) pageviewBuilder.componentOrClassName = componentOrClassName
    state.lastPageview = pageviewBuilder.build()
    // The environment stores the same pageview as state.lastPageview, keeping the two in step for
    // later actions.
    environmentBuilder.lastPageview = state.lastPageview
    state.environment = environmentBuilder.build()
}
