package io.heap.core.api.plugin.contract

import app.activity.ActivityInfo
import io.heap.core.Options
import java.util.Date

/**
 * Another runtime in the app (a WebView, a cross-platform layer) that tracks through this SDK. It
 * hears about recording, sessions and the app's lifecycle as sources do.
 */
interface RuntimeBridge {
    suspend fun onStartRecording(options: Options) {}

    suspend fun onStopRecording() {}

    suspend fun onSessionStart(sessionId: String, timestamp: Date, isNewSession: Boolean) {}

    suspend fun onApplicationForegrounded(timestamp: Date) {}

    suspend fun onApplicationBackgrounded(timestamp: Date) {}

    suspend fun onActivityForegrounded(activity: ActivityInfo, timestamp: Date) {}
}
