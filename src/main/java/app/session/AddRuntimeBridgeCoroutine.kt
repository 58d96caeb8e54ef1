package app.session

import io.heap.core.common.proto.*
import io.heap.core.api.plugin.contract.RuntimeBridge
import java.util.Date

suspend fun addRuntimeBridge(bridge: RuntimeBridge, currentState: SessionStatus, timestamp: Date, isForeground: Boolean, activity: app.lifecycle.ForegroundActivity?) {
    // Recording starts before any session or foreground callback, so the bridge receives the
    // options first.
    bridge.onStartRecording(currentState.options)
    // Only report a session start while the current session is still valid at the given time.
    if (currentState.environment.sessionExpirationTime() > timestamp.time) {
        bridge.onSessionStart(currentState.environment.activeSession.id, timestamp, isForeground)
    }
    // Application foreground is reported before activity foreground. A null activity skips only
    // the activity callback.
    if (isForeground) {
        bridge.onApplicationForegrounded(timestamp)
    }
    if (activity != null) {
        bridge.onActivityForegrounded(activity, timestamp)
    }
}
