/*
 * Starts recording on the source held in a map entry. Unless the app is in the background, it then
 * reports a return from the background and any known activity; the entry's key is not used.
 */
package app.tracking

import io.heap.core.api.plugin.contract.Source
import `is`.AppState
import app.state.SessionStatus
import `or`.ActivityInfo
import java.util.Date

internal suspend fun Map.Entry<String, Source>.sourceLifecycleTask(
  environment: SessionStatus,
  appState: AppState,
  fromBackground: Boolean,
  timestamp: Date,
  activity: ActivityInfo?
) {
  value.onStartRecording(environment.options)

  if (appState.isBackground) {
    return
  }

  if (fromBackground) {
    value.onApplicationForegrounded(timestamp)
  }

  if (activity != null) {
    value.onActivityForegrounded(activity, timestamp)
  }
}
