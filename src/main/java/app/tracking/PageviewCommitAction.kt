/*
 * Records a pageview through the state manager, naming the source "(unnamed source)" when none is
 * given, and returns the result. Only when the result's status is active does it forward the
 * pageview to any external integration and record the session.
 */
package app.tracking

import app.environment.PageviewRequest
import app.logging.Logger
import app.pageview.PageviewProperties
import app.pageview.SourceInfo
import app.util.toLinkedHashMap
import app.state.RefreshResult
import java.util.Date

internal class PageviewCommitAction(
  private val api: TrackingApi,
  private val pageview: PageviewProperties,
  private val source: SourceInfo?,
  private val timestamp: Date
) : () -> RefreshResult {
  override operator fun invoke(): RefreshResult {
    val result =
      api.stateManager.record(
        PageviewRequest(
          source?.libraryName ?: "(unnamed source)",
          api.stateManager,
          timestamp,
          pageview.rawSourceProperties.toLinkedHashMap(),
          pageview.rawProperties.toLinkedHashMap(),
          pageview.componentOrClassName,
          pageview.title,
          pageview.uri
        )
      )
    if (result.status.isActive) {
      val externalIntegration = api.externalIntegrationProvider.value
      // Pageviews coming from these libraries are not forwarded to the external integration.
      if (
        !listOf("cs_integration", "react_native_bridge", "flutter_bridge")
          .contains(source?.libraryName ?: "")
      ) {
        // A null source name is compared as the empty string, which is not in the list, so
        // pageviews without a source are forwarded; nothing is sent when the provider holds no
        // integration.
        externalIntegration?.sendPageview(pageview.componentOrClassName, timestamp)
      } else {
        Logger.v("Not sending pageview to CS because it originated from CS.")
      }
      // Skipped for inactive results, which are still returned to the caller.
      api.recordSession(result, timestamp, source)
    }
    return result
  }
}
