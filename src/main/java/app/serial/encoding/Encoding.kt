package app.serial.encoding

/** kotlinx-serialization's Encoder under its renamed name. */
typealias Encoder2 = kotlinx.serialization.encoding.Encoder
