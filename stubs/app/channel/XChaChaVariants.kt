// Tink's XChaCha20-Poly1305 variant mapping (private in the served jar) under the name a merged parser calls.
package app.channel

object XChaChaVariants {
    @JvmStatic
    fun toVariant(type: com.google.crypto.tink.proto.OutputPrefixType) = KeyEncoder.parseVariant(type)
}
