/*
 * Tells one runtime bridge that a session started, passing the session id, the start date and
 * whether uploads are in the foreground. If an activity is current, it then reports that activity
 * as foregrounded with the same date.
 */
package app.tracking

import io.heap.core.common.proto.*
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.common.proto.CommonProtos
import lifecycle.ActivityState
import lifecycle.UploadState
import java.util.Date

class BridgeSessionStart(
    private val bridge: RuntimeBridge,
    private val session: CommonProtos.SessionInfo,
    private val date: Date,
) {
    suspend fun run() {
        bridge.onSessionStart(
            session.id,
            date,
            UploadState.isForegrounded()
        )
        // The activity is read after onSessionStart returns; when it is null, the foreground
        // notice is skipped.
        val activity = ActivityState.currentActivity
        activity?.let {
            bridge.onActivityForegrounded(
                it,
                date,
            )
        }
    }

}
