/*
 * Assembles a custom-event track message from several parts: the environment state, the owner's
 * tracking, application and device info, optional library info, pageview info, and the event's
 * name and properties. It then posts a persist step to the owner's storage queue, so building
 * happens on the queue that invoked this and storing happens later on the storage queue. The
 * message travels as an unbuilt builder, together with the environment, session, date and
 * properties batch.
 */
package app.tracking

import io.heap.core.common.proto.*
import analytics.solraren.PropertiesBatch
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import io.heap.core.common.proto.TrackProtos
import lifecycle.UploadState
import util.IdGenerator
import util.MapUtils
import java.util.Date
import java.util.LinkedHashMap

class BuildTrackMessage(
    private val owner: TrackingController,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val date: Date,
    private val libraryInfo: CommonProtos.LibraryInfo?,
    private val pageviewInfo: CommonProtos.PageviewInfo,
    private val eventName: String,
    private val customProperties: LinkedHashMap<String, String>,
    private val session: CommonProtos.SessionInfo,
    private val sink: PropertiesBatch,
) : () -> Unit {
    override fun invoke() {
        val message = TrackProtos.Message.newBuilder()
        message.x(IdGenerator.nextId())
        message.v(environment.envId)
        message.G(environment.userId)

        if (environment.y()) {
            message.y(environment.t())
        }

        val timestampBuilder = Timestamp.newBuilder()
        // The event date is turned into a protobuf Timestamp through a fresh builder.
        message.F(MapUtils.toTimestamp(timestampBuilder, date))
        message.s(owner.getInfoBuilder().getTrackingInfo())
        message.r(owner.getInfoBuilder().getApplicationInfo())
        message.u(owner.getInfoBuilder().getDeviceInfo())
        // Library info is optional; when it is null, that field is left unset on the message.
        if (libraryInfo != null) {
            message.E(libraryInfo)
        }
        message.C(environment.p())
        message.A(pageviewInfo)
        val properties = environment.propertiesMap
        message.o(MapUtils.toProtoMap(properties))

        val builder = TrackProtos.Event.newBuilder()
        // The upload state is read when this step runs, not when the event was requested.
        builder.h(UploadState.current.value)
        val customEventBuilder = TrackProtos.Event.Custom.newBuilder()
        customEventBuilder.j(eventName)
        customEventBuilder.h(MapUtils.toProtoMap(customProperties))
        builder.k(customEventBuilder.build())
        message.w(builder.build())

        // The builder itself is passed on, not a built message; the persist step and its logger
        // build it later.
        owner.storageQueue.post(
            PersistTrackMessage(
                owner,
                environment,
                session,
                date,
                message,
                sink
            )
        )
    }
}
