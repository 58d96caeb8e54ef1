/*
 * Builds and stores a pageview track message for the environment and session. It fills the message
 * with library, application and device info, the environment's properties, and an optional source
 * library derived from the transition.
 */
package app.tracking

import io.heap.core.common.proto.*
import analytics.solraren.PropertiesBatch
import app.pageview.SourceInfo
import app.util.fromDate
import app.util.toPropertyMap
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import io.heap.core.common.proto.TrackProtos
import java.util.Date

class TrackMessageTask(
    private val apiImpl: TrackingController,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val session: CommonProtos.SessionInfo,
    private val timestamp: Date,
    private val callback: PropertiesBatch,
    private val pageview: CommonProtos.PageviewInfo,
    private val transition: SourceInfo?,
) : () -> Unit {
    override fun invoke() {
        apiImpl.uploader.insertPendingMessage(
            environment.envId,
            environment.userId,
            session.id,
            timestamp,
            TrackProtos.Message.newBuilder().apply {
                // The message id reuses the pageview id, so the stored message and the pageview
                // info it carries share one identifier.
                setId(pageview.id)
                setEnvId(environment.envId)
                setUserId(environment.userId)

                if (environment.hasIdentity()) setIdentity(environment.identity)

                setTime(Timestamp.newBuilder().fromDate(timestamp))

                setBaseLibrary(apiImpl.infoBuilder.buildLibraryInfo())
                setApplication(apiImpl.infoBuilder.applicationInfo)
                setDevice(apiImpl.infoBuilder.deviceInfo)

                // Without a transition, the source library field is left unset.
                if (transition != null) setSourceLibrary(transition.toLibraryInfo())

                // Unlike the component-transition track, the session info is the session parameter
                // itself, not the environment's active session.
                setSessionInfo(session)
                setPageviewInfo(pageview)
                putAllProperties(environment.propertiesMap.toPropertyMap())
                // The empty pageview payload carries no data of its own; the pageview details
                // travel in the pageview info set above.
                setPageview(Empty.getDefaultInstance())
            },
            callback)
    }
}
