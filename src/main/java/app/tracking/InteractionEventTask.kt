/*
 * Builds pageview info for an interaction event and then commits the event with it, under a lock
 * on the event.
 */
package app.tracking

import app.pageview.Pageview
import app.pageview.SourceInfo
import app.pageviewinfo.PageviewInfoBuilder
import app.tracking2.InteractionEvent
import app.state.SessionStatus
import java.util.Date

internal suspend fun InteractionEvent.interactionEventTask(
  environment: SessionStatus,
  api: TrackingApi,
  pageview: Pageview,
  source: SourceInfo?,
  timestamp: Date
) {
  val pageviewInfo =
    PageviewInfoBuilder.buildPageviewInfo(
      environment,
      api.bridgeRegistry,
      pageview,
      source?.libraryName,
      timestamp
    )

  synchronized(this) {
    // getAndSet(false) reads and clears the flag in one step, so a repeat call commits only if
    // nodes were resolved again in between.
    if (hasResolvedNodes.getAndSet(false)) {
      messageBuilder.setPageviewInfo(pageviewInfo)
      commit()
    }
  }
}
