package app.serial.encoding

/** kotlinx-serialization's Encoder and Decoder under their renamed names. */
typealias Encoder2 = kotlinx.serialization.encoding.Encoder

typealias Decoder = kotlinx.serialization.encoding.Decoder
