package io.heap.core.api.plugin.contract

import app.activity.ActivityInfo
import app.pageview.Pageview
import io.heap.core.Heap
import io.heap.core.Options
import java.util.Date

/**
 * A library that feeds the SDK (autocapture, a bridge, an integration). Registered with
 * [Heap.addSource], it hears about recording, sessions and the app's lifecycle, and can answer
 * with the pageview it holds. Each callback runs on the SDK's callback queue.
 */
interface Source {
    val name: String

    /** The session timeout in milliseconds this source asks for. */
    val sessionTimeout: Int get() = DEFAULT_SESSION_TIMEOUT

    fun setHeap(h: Heap.a) {}

    suspend fun onStartRecording(options: Options) {}

    suspend fun onStopRecording() {}

    suspend fun onSessionStart(sessionId: String, timestamp: Date, isNewSession: Boolean) {}

    suspend fun onApplicationForegrounded(timestamp: Date) {}

    suspend fun onApplicationBackgrounded(timestamp: Date) {}

    suspend fun onActivityForegrounded(activity: ActivityInfo, timestamp: Date) {}

    suspend fun reissuePageview(pageview: Pageview, sessionId: String, timestamp: Date): Pageview? = null

    suspend fun activePageview(sessionId: String, timestamp: Date): Pageview? = null

    companion object {
        const val DEFAULT_SESSION_TIMEOUT = 300_000
    }
}
