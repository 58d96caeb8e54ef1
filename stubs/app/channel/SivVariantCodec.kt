// Tink's AES-GCM-SIV variant mapping (private in the served jar) under the name a merged serializer calls.
package app.channel

object SivVariantCodec {
    @JvmStatic
    fun toOutputPrefixType(variant: com.google.crypto.tink.aead.AesGcmSivParameters.Variant) = AesGcmSivVariantConverter.toOutputPrefixType(variant)
}
