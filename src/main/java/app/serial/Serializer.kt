/*
 * Two-way conversion contract: serialize writes a value to an Encoder, deserialize reads one back
 * from a Decoder, and the descriptor may be null.
 */
package app.serial

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

interface Serializer<T : Any?> {
  val descriptor: SerialDescriptor?
  fun serialize(encoder: Encoder, value: T)
  fun deserialize(decoder: Decoder): T
}
