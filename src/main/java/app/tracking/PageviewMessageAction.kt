/*
 * Uploads a pageview in two steps that share one timestamp and properties batch. First it enqueues
 * the environment state for the user and session, marked as recording. Then it sends a track
 * message carrying the pageview, the session, the environment and user ids, SDK, application and
 * device info, and the environment's properties.
 */
package app.tracking

import io.heap.core.common.proto.*
import analytics.solraren.PropertiesBatch
import app.util.timestampOf
import app.util.toStringMap
import `is`.AppState
import java.util.Date
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.TrackProtos

internal class PageviewMessageAction(
  private val pageviewInfo: PageviewInfo,
  private val session: SessionInfo,
  private val environment: EnvironmentState,
  private val appState: AppState,
  private val timestamp: Date,
  private val sender: PropertiesBatch,
  private val api: TrackingApi
) : () -> Unit {
  override operator fun invoke() {
    // Runs before the message below is sent, with the same user, session and timestamp.
    api.uploader.enqueueEnvironment(
      environment,
      environment.userId,
      session.id,
      timestamp,
      session,
      sender,
      isRecording = true
    )

    api.uploader.send(
      environment.envId,
      environment.userId,
      session.id,
      timestamp,
      TrackProtos.Message.newBuilder()
        .also {
          it.setPageviewId(pageviewInfo.pageviewId)
          it.setEnvId(environment.envId)
          it.setUserId(environment.userId)
          // The display name is copied only when the environment has one; otherwise the field
          // stays unset.
          if (environment.hasDisplayName()) {
            it.setDisplayName(environment.displayName)
          }
          // Converts the Date into a protobuf Timestamp through the shared helper.
          it.setTimestamp(timestampOf(Timestamp.newBuilder(), timestamp))
          it.setSdkInfo(api.infoBuilder.sdkInfo())
          it.setApplicationInfo(api.infoBuilder.applicationInfo)
          it.setDeviceInfo(api.infoBuilder.deviceInfo)
          it.setSession(session)
          it.setPageviewInfo(pageviewInfo)
          // Environment properties are converted to a string map before being attached.
          it.setProperties(environment.propertiesMap.toStringMap())
          it.setEmpty(Empty.getDefaultInstance())
        },
      sender
    )
  }
}
