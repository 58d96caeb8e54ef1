package app.tracking

import app.environment.SessionRefreshOperation
import java.util.Date

class TrackSessionAction(
    private val owner: TrackingController,
    private val flag: Boolean,
) : () -> Unit {
    override fun invoke() {
        val repo = owner.getStateManager()

        // SessionRefreshOperation runs under the repository lock; the result is dispatched stamped with the
        // current time.
        owner.dispatchEvent(repo.withLock(SessionRefreshOperation(repo, flag)), Date(), null, null)
    }
}
