/*
 * Adds user properties by passing a node builder with them to the pause-recording executor, or
 * logs an error when no environment is loaded.
 */
package app.tracking

import app.logging.Logger
import app.util.toLinkedHashMap
import app.state.SessionStatus

internal class UserPropertiesAction(
  private val api: TrackingApi,
  private val properties: Map<String, Any>
) : () -> Unit {
  override operator fun invoke() {
    if (SessionStatus.of(api.stateManager.environment) == SessionStatus.NONE) {
      Logger.e("No current environment loaded. User properties will not be added.")
    } else {
      // The session status is read from the environment again here, after the check above.
      api.pauseRecording.execute(
        ComposeNodeBuilder(
          properties.toLinkedHashMap(),
          api,
          SessionStatus.of(api.stateManager.environment)
        )
      )
    }
  }
}
