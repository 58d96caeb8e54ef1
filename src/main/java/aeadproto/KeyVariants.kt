package aeadproto

/** Tink's AES-CTR-HMAC hash and variant mappings under the name the merged parser uses. */
typealias KeyVariants = app.channel.AesCtrHmacProtoConverter
