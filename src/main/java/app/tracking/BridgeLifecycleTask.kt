/*
 * Starts recording on a runtime bridge with the session's options, then reports foreground events
 * to it.
 */
package app.tracking

import io.heap.core.api.plugin.contract.RuntimeBridge
import `is`.AppState
import app.state.SessionStatus
import `or`.ActivityInfo
import java.util.Date

internal suspend fun RuntimeBridge.bridgeLifecycleTask(
  environment: SessionStatus,
  appState: AppState,
  fromBackground: Boolean,
  timestamp: Date,
  activity: ActivityInfo?
) {
  onStartRecording(environment.options)

  // Recording still starts for a background app; only the foreground callbacks are skipped.
  if (appState.isBackground) {
    return
  }

  if (fromBackground) {
    onApplicationForegrounded(timestamp)
  }

  if (activity != null) {
    onActivityForegrounded(activity, timestamp)
  }
}
