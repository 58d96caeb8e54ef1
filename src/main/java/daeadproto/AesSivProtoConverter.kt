package daeadproto

/** Tink's AES-SIV variant mapping under the name the merged serializer uses. */
object AesSivProtoConverter {
    @JvmStatic fun toOutputPrefixType(variant: com.google.crypto.tink.daead.AesSivParameters.Variant) = fj.AesSivProtoConverter.toOutputPrefix(variant)
}
