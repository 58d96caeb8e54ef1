// Tink's secret-bytes wrapper under the name a merged key parser uses.
package secret

fun AesGcmKeyWrapper(bytes: com.google.crypto.tink.util.Bytes): com.google.crypto.tink.util.SecretBytes = keyaccess.AesGcmKeyWrapper(bytes)
