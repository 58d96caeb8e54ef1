/*
 * Tells one named source that a session started, passing the session id, start date and foreground
 * flag. It then logs that the source has finished its session-start work. Finally, it reports the
 * current activity, if there is one, as foregrounded with the same date.
 */
package app.tracking

import io.heap.core.common.proto.*
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.CommonProtos
import lifecycle.ActivityState
import lifecycle.UploadState
import logging.Logger2
import java.util.Date

class SourceSessionStart(
    private val entry: Map.Entry<String, Source>,
    private val session: CommonProtos.SessionInfo,
    private val date: Date,
) {

    suspend fun run() {
        entry.value.onSessionStart(
            session.id,
            date,
            UploadState.isForegrounded()
        )

        // The log line is written after onSessionStart returns, so it marks completion and not
        // just dispatch.
        Logger2.logInternal(
            6,
            null,
            "Source ${entry.key} has completed all work related to session initialization.",
            null
        )

        val activity = ActivityState.currentActivity
        activity?.let { entry.value.onActivityForegrounded(it, date) }
    }

}
