/*
 * Callable that logs an error and returns null when recording has no environment yet. Otherwise it
 * gets the state from the state manager, allowing a new session, records that session, and returns
 * the state result.
 */
package app.tracking

import analytics.solraren.PropertiesBatch
import app.logging.Logger
import app.pageview.SourceInfo
import app.state.SessionStatus
import app.state.RefreshResult
import java.util.Date
import kotlin.jvm.internal.Ref

internal class InteractionEventAction(
  private val api: TrackingApi,
  private val source: SourceInfo?,
  private val timestamp: Date,
  private val sender: Ref.ObjectRef<PropertiesBatch?>
) : () -> RefreshResult? {
  override operator fun invoke(): RefreshResult? {
    if (SessionStatus.of(api.stateManager.environment) == SessionStatus.NONE) {
      // The log message names the source library only when a source was given.
      if (source == null) {
        Logger.e(
          "Heap.uncommitedInteractionEvent was called before Heap.startRecording and the event will not be recorded."
        )
      } else {
        Logger.e(
          "Heap.uncommitedInteractionEvent was called before Heap.startRecording and the event will not be recorded. It is possible that the {" +
            source.libraryName +
            "} library was not properly configured."
        )
      }
      return null
    }
    val result =
      api.stateManager.withState(
        createNewSession = true,
        timestamp = timestamp
      )
    // The shared reference receives the recorded batch only on this path and is left untouched by
    // the early return.
    sender.element = api.recordSession(result, timestamp, source)
    return result
  }
}
