/*
 * Switches recording to a new source, then replays session, application and activity state to it
 * in that order so it starts current.
 */
package app.session

import io.heap.core.common.proto.*
import io.heap.core.api.plugin.contract.Source
import java.util.Date
import kotlin.jvm.internal.Ref

suspend fun addSource(oldSource: Ref.ObjectRef<Source?>, source: Source, currentState: SessionStatus, timestamp: Date, isForeground: Boolean, activity: app.lifecycle.ForegroundActivity?) {
    // Stop the previous source before starting the new one; an empty holder stops nothing.
    oldSource.element?.onStopRecording()
    source.onStartRecording(currentState.options)
    // Only report a session start while the current session is still valid at the given time.
    if (currentState.environment.sessionExpirationTime() > timestamp.time) {
        source.onSessionStart(currentState.environment.activeSession.id, timestamp, isForeground)
    }
    if (isForeground) {
        source.onApplicationForegrounded(timestamp)
    }
    // Activity foreground is reported even when isForeground is false.
    if (activity != null) {
        source.onActivityForegrounded(activity, timestamp)
    }
}
