/*
 * Stores a version-change event for the current pageview and session. It records the previous
 * application info when the app info has one, and the current application info from the info
 * builder. Like the pageview task, it inserts the message directly into the uploader's pending
 * store, with a fresh random id and the caller's callback.
 */
package app.tracking

import io.heap.core.common.proto.*
import analytics.solraren.PropertiesBatch
import app.event.EventDefaults
import app.session.AppInfo
import app.util.RandomIds
import app.util.fromDate
import app.util.toPropertyMap
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import io.heap.core.common.proto.TrackProtos
import java.util.Date

internal class VersionChangeTrack(
    private val pageview: CommonProtos.PageviewInfo,
    private val session: CommonProtos.SessionInfo,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val appInfo: AppInfo,
    private val timestamp: Date,
    private val callback: PropertiesBatch,
    private val apiImpl: TrackingController,
) : () -> Unit {
    override fun invoke() {
        apiImpl.uploader.insertPendingMessage(
            environment.envId,
            environment.userId,
            session.id,
            timestamp,
        TrackProtos.Message.newBuilder().apply {
            setId(RandomIds.nextId())
            setEnvId(environment.envId)
            setUserId(environment.userId)

            // Identity is copied only when the environment has one set.
            if (environment.hasIdentity()) setIdentity(environment.identity)

            setTime(Timestamp.newBuilder().fromDate(timestamp))

            setBaseLibrary(apiImpl.infoBuilder.buildLibraryInfo())
            setApplication(apiImpl.infoBuilder.applicationInfo)
            setDevice(apiImpl.infoBuilder.deviceInfo)

            setSessionInfo(session)
            setPageviewInfo(pageview)
            putAllProperties(environment.propertiesMap.toPropertyMap())
            setEvent(TrackProtos.Event.newBuilder().apply {
                // The event state is whatever EventDefaults.current holds when invoke runs.
                setState(EventDefaults.current.state)

                setVersionChange(TrackProtos.VersionChange.newBuilder().apply {
                    // When previousApplicationInfo is null, the previous field stays unset; the
                    // non-null assertion relies on the check just before it.
                    if (appInfo.previousApplicationInfo != null) this.setPreviousApplication(appInfo.previousApplicationInfo!!)
                    // The current application is read from the same infoBuilder.applicationInfo
                    // used for the top-level application field above.
                    setCurrentApplication(apiImpl.infoBuilder.applicationInfo)
                }.build())
            }.build())
        },
        callback)
    }
}
