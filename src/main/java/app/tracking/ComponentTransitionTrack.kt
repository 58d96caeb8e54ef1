/*
 * Builds a component-transition track message from the environment, pageview and the added and
 * removed components. It hands the message to the async queue as a SendTrackMessageTask, which
 * stores it with the given callback. The builder's apply blocks run when invoke is called, so the
 * message reflects the environment, device and library info at that moment, not when the queued
 * task later executes.
 */
package app.tracking

import io.heap.core.common.proto.*
import app.tracking2.NodeInfo
import analytics.solraren.PropertiesBatch
import app.event.EventDefaults
import app.util.RandomIds
import app.util.fromDate
import app.util.toPropertyMap
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import io.heap.core.common.proto.TrackProtos
import java.util.Date

class ComponentTransitionTrack(
    private val apiImpl: TrackingController,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val timestamp: Date,
    private val library: CommonProtos.LibraryInfo?,
    private val components: List<NodeInfo>?,
    private val pageview: CommonProtos.PageviewInfo,
    private val addedComponents: List<NodeInfo>,
    private val removedComponents: List<NodeInfo>,
    private val session: CommonProtos.SessionInfo,
    private val callback: PropertiesBatch,
) : () -> Unit {
    override fun invoke() {
        apiImpl.asyncQueue.dispatch(
            SendTrackMessageTask(apiImpl, environment, session, timestamp, TrackProtos.Message.newBuilder().apply {
                // Each transition gets a fresh random id, unlike pageview messages, which reuse
                // the pageview id.
                setId(RandomIds.nextId())
                setEnvId(environment.envId)
                setUserId(environment.userId)

                // Identity is optional in the environment state, so it is copied only when
                // present.
                if (environment.hasIdentity()) setIdentity(environment.identity)

                setTime(Timestamp.newBuilder().fromDate(timestamp))

                setBaseLibrary(apiImpl.infoBuilder.buildLibraryInfo())
                setApplication(apiImpl.infoBuilder.applicationInfo)
                setDevice(apiImpl.infoBuilder.deviceInfo)

                if (library != null) setSourceLibrary(library)
                // A null component list leaves the components field empty instead of failing.
                if (components != null) {
                    addAllComponents(components.map { it.toProto() })
                }

                // Session info here comes from the environment's active session, while the session
                // parameter only supplies the id used when the message is stored.
                setSessionInfo(environment.activeSession)
                setPageviewInfo(pageview)
                putAllProperties(environment.propertiesMap.toPropertyMap())

                setEvent(TrackProtos.Event.newBuilder().apply {
                    setState(EventDefaults.current.state)
                    // Added and removed nodes are each converted with toProto, and either list may
                    // be empty.
                    setComponentTransition(TrackProtos.ComponentTransition.newBuilder().apply {
                        addAllAdded(addedComponents.map { it.toProto() })
                        addAllRemoved(removedComponents.map { it.toProto() })
                    }.build())
                }.build())
            }, callback)
        )
    }
}
