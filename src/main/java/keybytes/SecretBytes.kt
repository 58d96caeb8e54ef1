package keybytes

import com.google.crypto.tink.mac.AesCmacKey

/** An AES-CMAC key's secret bytes, under the name the merged serializer reads them by. */
val AesCmacKey.keyMaterial: com.google.crypto.tink.util.SecretBytes
    get() = aesKey

/** An AES-GCM-SIV key's secret bytes, under the same name. */
val com.google.crypto.tink.aead.AesGcmSivKey.keyMaterial: com.google.crypto.tink.util.SecretBytes
    get() = keyBytes
