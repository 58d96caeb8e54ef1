/*
 * Maps Tink output prefix types to XAesGcm variants. Only TINK and RAW are accepted, and any other
 * type throws GeneralSecurityException with its number. The reverse direction is left to
 * XAesGcmVariantConverter.
 */
package app.channel

import com.google.crypto.tink.aead.XAesGcmParameters
import com.google.crypto.tink.proto.OutputPrefixType

/** Converts between the XAesGcm key variant and the output prefix type of its serialized form. */
object ByteStrings {
    @JvmStatic
    fun toVariant(type: OutputPrefixType): XAesGcmParameters.Variant = when (type) {
        OutputPrefixType.TINK -> XAesGcmParameters.Variant.TINK
        OutputPrefixType.RAW -> XAesGcmParameters.Variant.NO_PREFIX
        else -> throw java.security.GeneralSecurityException("Unable to parse OutputPrefixType: " + type.number)
    }

    @JvmStatic
    fun variantOf(type: OutputPrefixType): XAesGcmParameters.Variant = toVariant(type)

    @JvmStatic
    fun toOutputPrefixType(variant: XAesGcmParameters.Variant): OutputPrefixType = XAesGcmVariantConverter.toOutputPrefixType(variant)
}
