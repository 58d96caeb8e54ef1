/*
 * Resolves pageview info by passing SessionResolver the refreshed session status, the owner's
 * bridge registry, the pageview, the previous source's name and the date.
 */
package app.tracking

import app.pageview.Pageview
import app.pageview.SourceInfo
import resolver.SessionResolver
import app.state.RefreshResult
import java.util.Date

class ResolvePageviewInfo(
    private val sessionState: RefreshResult,
    private val owner: TrackingController,
    private val source: Pageview,
    private val previous: SourceInfo?,
    private val date: Date,
) {
    suspend fun run(): Any? {
        val sessionStatus = sessionState.status
        val sessionState2 = owner.getBridgeRegistry()
        // With no previous source, the label is null instead of failing.
        val label = previous?.name
        return SessionResolver.resolvePageviewInfo(
            sessionStatus,
            sessionState2,
            source,
            label,
            date
        )
    }
}
