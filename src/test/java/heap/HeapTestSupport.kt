package heap

import app.lifecycle.AppVisibility
import app.registry.ListenerRegistry
import app.storage.StoreProvider
import app.tracking.TrackingController
import errors.ErrorReporter
import io.heap.core.Heap
import io.heap.core.common.proto.TrackProtos.Message
import lifecycle.ActivityState

/** Puts the SDK's process-wide state back between tests, and waits for its queues. */
object HeapTestSupport {
    fun reset() {
        Heap::class.java.getDeclaredField("api").apply { isAccessible = true }.set(Heap, null)
        ErrorReporter.disabled.set(false)
        ErrorReporter.stopped.set(false)
        ListenerRegistry.state.current = AppVisibility.State.UNKNOWN
        synchronized(ListenerRegistry.listeners) { ListenerRegistry.listeners.clear() }
        synchronized(ActivityState.listeners) { ActivityState.listeners.clear() }
        ActivityState.current = null
        app.tracking.WebViewHeapFacade.pendingInit = null
        app.tracking.WebViewHeapFacade.pendingOptions = null
        app.solraren.IntegrationState.initialized = false
        app.solraren.IntegrationState.sourceHolder.source = null
    }

    val controller: TrackingController get() = Heap.getHeapApi()!!

    /** Starts the SDK as the session-replay facade does: configured, then attached with consent. */
    fun start(environmentId: String, options: io.heap.core.Options) {
        bridge.HeapBridge.configure(environmentId, options)
        bridge.HeapBridge.attachContextIfDelayed(org.robolectric.RuntimeEnvironment.getApplication(), true)
    }

    /** Stores what was tracked so far and uploads what the store holds; false when the server failed. */
    fun flush(): Boolean {
        drain()
        return controller.uploader.flush()
    }

    /** Waits until the tracking and storage queues have run what they were given. */
    fun drain() {
        repeat(3) {
            drainWhileTimePasses(controller.syncQueue)
            kotlinx.coroutines.runBlocking {
                app.coroutines.BackgroundScope.coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.join() }
            }
            drainWhileTimePasses(controller.syncQueue)
            controller.asyncQueue.drain()
        }
    }

    /**
     * Waits for [queue] while the paused clock moves on as real time would: the replay-properties
     * transformer waits on that clock at most 3.5 s for a screen view.
     */
    private fun drainWhileTimePasses(queue: app.util.SerialExecutor) {
        val done = java.util.concurrent.Executors.newSingleThreadExecutor().submit { queue.drain() }
        while (true) {
            try {
                done.get(1, java.util.concurrent.TimeUnit.SECONDS)
                return
            } catch (e: java.util.concurrent.TimeoutException) {
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
            }
        }
    }

    fun stored(): List<Message> {
        drain()
        return (controller.pendingStore as StoreProvider).pendingMessages()
    }
}
