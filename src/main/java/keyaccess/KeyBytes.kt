package keyaccess

import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.util.Bytes
import com.google.crypto.tink.util.SecretBytes
import com.google.crypto.tink.aead.XAesGcmParameters
import com.google.crypto.tink.aead.AesEaxParameters

// The merged Tink serializers read a key's bytes from SecretBytes' private field and build
// SecretBytes with its private constructor; these do the same through Tink's public API.

val SecretBytes.bytes: Bytes
    get() = Bytes.copyFrom(toByteArray(InsecureSecretKeyAccess.get()))

fun AesGcmKeyWrapper(bytes: Bytes): SecretBytes =
    SecretBytes.copyFrom(bytes.toByteArray(), InsecureSecretKeyAccess.get())

/** The salt size under the name the merged X-AES-GCM constructor reads. */
val XAesGcmParameters.saltSize: Int
    get() = saltSizeBytes

/** Tink's default AES-EAX tag size, under the name the merged parameters parser calls. */
fun AesEaxParameters.Builder.useDefaultTagSize(): AesEaxParameters.Builder = setTagSizeBytes(16)

/** The key bytes under the field name another merged class reads. */
val SecretBytes.secret: Bytes
    get() = bytes

/** A ChaCha20-Poly1305 key's bytes under the field name a merged serializer reads. */
val com.google.crypto.tink.aead.ChaCha20Poly1305Key.secret: SecretBytes
    get() = keyBytes

/** An AES-EAX key's bytes, as the merged primitive constructor reads them (keyData.value). */
val com.google.crypto.tink.aead.AesEaxKey.keyData: Lazy<Bytes>
    get() = lazyOf(keyBytes.bytes)

/** A legacy key's serialization, read through Tink's public API (the merged constructors read the private field). */
val com.google.crypto.tink.internal.LegacyProtoKey.serialization: com.google.crypto.tink.internal.ProtoKeySerialization
    get() = getSerialization(InsecureSecretKeyAccess.get())

/** A legacy key's serialization must name a primitive that only asymmetric private or symmetric material makes. */
fun validateSerialization(serialization: com.google.crypto.tink.internal.ProtoKeySerialization) {
    val type = serialization.keyMaterialType
    if (type != com.google.crypto.tink.proto.KeyData.KeyMaterialType.SYMMETRIC && type != com.google.crypto.tink.proto.KeyData.KeyMaterialType.ASYMMETRIC_PRIVATE) {
        throw java.security.GeneralSecurityException("No primitive for key material type $type")
    }
}

/** The same serialization under the name another merged constructor reads. */
val com.google.crypto.tink.internal.LegacyProtoKey.keyInfo: com.google.crypto.tink.internal.ProtoKeySerialization
    get() = serialization

/** The serialization's id requirement (null for a raw key), as a merged constructor reads it. */
val com.google.crypto.tink.internal.ProtoKeySerialization.keyId
    get() = idRequirementOrNull
