package app.upload

import io.heap.core.common.proto.*
import analytics.solraren.PropertiesBatch
import app.environment.SessionRepository
import app.network.ApiClient
import app.registry.ListenerRegistry
import app.storage.StoreProvider
import errors.ErrorReporter
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.TrackProtos.Message
import logging.Logger2
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Puts messages in the store and uploads what the store holds, every upload interval, on a thread
 * of its own, while an environment is configured.
 */
class UploadScheduler(private val store: StoreProvider) : app.throttle.Throttle {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "HeapUploader").also { it.isDaemon = true }
    }
    private var task: ScheduledFuture<*>? = null
    private var intervalMillis = 15_000L
    @Volatile
    private var client: ApiClient? = null
    @Volatile
    private var repository: SessionRepository? = null

    fun setUploadInterval(millis: Long) {
        intervalMillis = millis.coerceAtLeast(1L)
    }

    override fun setIntervalMillis(millis: Long) = setUploadInterval(millis)

    /** (Re)starts the periodic uploads with this client and state. */
    @Synchronized
    fun start(environmentId: String, apiClient: ApiClient, uploadStore: app.data.UploadStore, stateManager: SessionRepository) {
        client = apiClient
        repository = stateManager
        task?.cancel(false)
        task = executor.scheduleWithFixedDelay({ uploadOnce() }, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS)
        Logger2.debug("Uploads of environment $environmentId every $intervalMillis ms.")
    }

    /** Uploads now and waits for it; false when the server failed or nothing is configured. */
    fun flush(): Boolean = executor.submit<Boolean> { uploadOnce() }.get(60, TimeUnit.SECONDS)

    private fun uploadOnce(): Boolean {
        val apiClient = client ?: return false
        val state = repository?.current ?: return false
        if (ErrorReporter.stopped.get() || state.environment.envId.isEmpty()) return false
        if (state.options.disableUploadsInBackground && !ListenerRegistry.isForeground()) return false
        return try {
            apiClient.upload(store, state.environment, state.options.messageBatchMessageLimit, state.options.maximumBatchCountPerUpload)
        } catch (e: Exception) {
            Logger2.warn("Upload failed.", null, e)
            false
        }
    }

    fun insertPendingMessage(environmentId: String, userId: String, sessionId: String, date: Date, message: Message.Builder, batch: PropertiesBatch?) =
        store.insertEvent(environmentId, userId, sessionId, date, message, batch)

    fun storeMessage(environmentId: String, userId: String, sessionId: String, date: Date, message: Message.Builder, batch: PropertiesBatch?) =
        insertPendingMessage(environmentId, userId, sessionId, date, message, batch)

    fun send(environmentId: String, userId: String, sessionId: String, date: Date, message: Message.Builder, batch: PropertiesBatch?) =
        insertPendingMessage(environmentId, userId, sessionId, date, message, batch)

    /** Drops the oldest queued messages while the store is over [maxBytes] (-1: no limit). */
    fun pruneQueue(maxBytes: Long) = store.pruneToSize(maxBytes)

    /** Makes sure the environment's user is stored before its messages. */
    fun enqueueEnvironment(environment: EnvironmentState, userId: String, sessionId: String, date: Date, session: SessionInfo, batch: PropertiesBatch?, isRecording: Boolean) {
        if (isRecording) store.insertUser(environment.envId, userId, environment.identity.takeIf { environment.hasIdentity() }, date)
    }
}

/** Makes the SDK's upload scheduler. */
object UploadModule {
    fun interface Factory {
        fun create(): UploadScheduler
    }
}
