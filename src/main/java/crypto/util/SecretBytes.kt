package crypto.util

import com.google.crypto.tink.util.Bytes
import keyaccess.AesGcmKeyWrapper

/** Tink's SecretBytes over the bytes (its constructor is private in the served jar). */
fun SecretBytes(bytes: Bytes): com.google.crypto.tink.util.SecretBytes = AesGcmKeyWrapper(bytes)
