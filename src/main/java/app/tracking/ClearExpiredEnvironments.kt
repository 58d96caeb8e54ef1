/*
 * Deletes data older than the retention window for one environment, user and session, then drops
 * each environment the store reports back from both the in-memory state cache and the persisted
 * state store.
 */
package app.tracking

import io.heap.core.common.proto.*
import app.state.SessionStatus
import app.util.plusMillis
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import java.util.Date

internal class ClearExpiredEnvironments(
    private val apiImpl: TrackingController,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val session: CommonProtos.SessionInfo,
    private val timestamp: Date,
    private val retention: SessionStatus
) : () -> Unit {
    /**
     * With a 30-day retention, each cutoff is the timestamp minus 30 * 86400 * 1000 =
     * 2,592,000,000 ms, and both cutoff arguments get this same value.
     */
    override operator fun invoke() {
        // Cutoffs lie the retention period (in days) before the timestamp.
        for (env in apiImpl.environmentProvider.value.deleteExpiredData(
            environment.envId,
            environment.userId,
            session.id,
            timestamp.plusMillis(retention.settings.retentionDays() * -86400 * 1000L),
            timestamp.plusMillis(retention.settings.retentionDays() * -86400 * 1000L))) {
            val environmentId = env.first
            val stateManager = apiImpl.stateManager
            // Both the cached entry and the stored copy are removed, so neither one can still
            // serve the deleted environment's state.
            stateManager.cachedStates.remove(environmentId)
            stateManager.stateStore.delete(environmentId)
        }
    }
}
