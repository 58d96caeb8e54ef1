// Tink's legacy proto key (served) under the name a merged primitive constructor casts to.
package crypto

typealias KeysetHandle = com.google.crypto.tink.internal.LegacyProtoKey
