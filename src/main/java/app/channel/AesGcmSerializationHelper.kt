package app.channel

import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.proto.OutputPrefixType
import java.security.GeneralSecurityException

/** AES-GCM's fixed IV and tag sizes, as Tink's proto serialization sets them, under the names the merged parser calls. */
fun AesGcmParameters.Builder.setDefaultIvSize(): AesGcmParameters.Builder = setDefaults()

fun AesGcmParameters.Builder.setDefaultTagSize(): AesGcmParameters.Builder = reset()

/** Tink's AES-GCM proto serialization rules (private in the served jar). */
object AesGcmSerializationHelper {
    @JvmStatic
    fun toVariant(type: OutputPrefixType): AesGcmParameters.Variant = Hashing.fromBytes(type)

    @JvmStatic
    fun toProtoOutputPrefixType(variant: AesGcmParameters.Variant): OutputPrefixType = when (variant) {
        AesGcmParameters.Variant.TINK -> OutputPrefixType.TINK
        AesGcmParameters.Variant.CRUNCHY -> OutputPrefixType.CRUNCHY
        AesGcmParameters.Variant.NO_PREFIX -> OutputPrefixType.RAW
        else -> throw GeneralSecurityException("Unable to serialize variant: $variant")
    }

    /** The proto keeps only the key, so only the default IV (12 bytes) and tag (16 bytes) sizes serialize. */
    @JvmStatic
    fun validateParameters(parameters: AesGcmParameters) {
        if (parameters.tagSizeBytes != 16) {
            throw GeneralSecurityException("Tink only supports serialization of AES GCM keys with tag size equal to 16 bytes.")
        }
        if (parameters.ivSizeBytes != 12) {
            throw GeneralSecurityException("Tink only supports serialization of AES GCM keys with IV size equal to 12 bytes.")
        }
    }
}
