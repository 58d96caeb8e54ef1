/*
 * Builds an EventWriter from the feature's configured event mapper and a metadata deserializer
 * holder, each wired to the SDK core's logger.
 */
package app.monitoring

import app.persistence.EventWriter
import app.rum.RumEventMetaDeserializer
import app.rum.RumEventMetaDeserializerHolder
import kotlin.jvm.internal.Lambda

class EventWriterProvider(@JvmField val feature: RumFeature) : Lambda<EventWriter>(0), () -> EventWriter {
    override fun invoke(): EventWriter {
        return EventWriter(
            feature.configuration.eventMapper,
            RumEventMetaDeserializerHolder(RumEventMetaDeserializer(feature.sdkCore.logger)),
            feature.sdkCore.logger
        )
    }
}
