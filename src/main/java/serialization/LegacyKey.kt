package serialization

/** Tink's legacy proto key under the name the merged serializer casts to. */
typealias LegacyKey = com.google.crypto.tink.internal.LegacyProtoKey
