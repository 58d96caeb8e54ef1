/*
 * Prunes the uploader's pending queue up to the highest queue id recorded in the session settings.
 */
package app.tracking

import app.state.SessionStatus

internal class ResetSession(
    private val apiImpl: TrackingController,
    private val sessionState: SessionStatus
) : () -> Unit {
    override operator fun invoke() {
        val maxAffectedQueueID = sessionState.settings.maxQueueId()
        apiImpl.uploader.pruneQueue(maxAffectedQueueID)
    }
}
