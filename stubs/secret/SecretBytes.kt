// Tink's Bytes (served) and its secret-bytes wrapper under the names a merged key parser uses.
package secret

typealias SecretBytes = com.google.crypto.tink.util.Bytes

fun AesGcmKeyWrapper(bytes: com.google.crypto.tink.util.Bytes): com.google.crypto.tink.util.SecretBytes = keyaccess.AesGcmKeyWrapper(bytes)
