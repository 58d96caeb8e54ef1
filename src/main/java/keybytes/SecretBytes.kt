package keybytes

import com.google.crypto.tink.mac.AesCmacKey

/** Tink's Bytes under the name the merged AES-CMAC serializer casts a key's bytes to. */
typealias SecretBytes = com.google.crypto.tink.util.Bytes

/** An AES-CMAC key's secret bytes, under the name the merged serializer reads them by. */
val AesCmacKey.keyMaterial: com.google.crypto.tink.util.SecretBytes
    get() = aesKey

/** An AES-GCM-SIV key's secret bytes, under the same name. */
val com.google.crypto.tink.aead.AesGcmSivKey.keyMaterial: com.google.crypto.tink.util.SecretBytes
    get() = keyBytes
