/*
 * Holds one RumEventMetaDeserializer in a read-only property.
 */
package app.rum

internal class RumEventMetaDeserializerHolder(
    val deserializer: RumEventMetaDeserializer
)
