package app.channel

import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.OutputPrefixType
import java.security.GeneralSecurityException

/** AES-GCM's fixed IV size, as Tink's proto serialization sets it. */
fun AesGcmParameters.Builder.setDefaults(): AesGcmParameters.Builder = setIvSizeBytes(12)

/** AES-GCM's fixed tag size, as Tink's proto serialization sets it. */
fun AesGcmParameters.Builder.reset(): AesGcmParameters.Builder = setTagSizeBytes(16)

var AesGcmParameters.Builder.idRequirement: AesGcmParameters.Variant
    @Deprecated("write only", level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException()
    set(value) {
        setVariant(value)
    }

/** The output prefix a key template asks for, which decides the key's id requirement. */
fun KeyTemplate.idRequirementBytes(): OutputPrefixType = outputPrefixType

object Hashing {
    /** Tink's AES-GCM variant for an output prefix type. */
    @JvmStatic
    fun fromBytes(type: OutputPrefixType): AesGcmParameters.Variant = when (type) {
        OutputPrefixType.TINK -> AesGcmParameters.Variant.TINK
        OutputPrefixType.CRUNCHY, OutputPrefixType.LEGACY -> AesGcmParameters.Variant.CRUNCHY
        OutputPrefixType.RAW -> AesGcmParameters.Variant.NO_PREFIX
        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + type.number)
    }
}
