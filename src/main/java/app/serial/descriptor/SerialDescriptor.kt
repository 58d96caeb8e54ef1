package app.serial.descriptor

/** kotlinx-serialization's SerialDescriptor under its renamed name. */
typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
