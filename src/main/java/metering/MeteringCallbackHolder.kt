package metering

/** A MeteringPoint.pigeon_newInstance call towards Dart: its failure goes to the callback. */
typealias MeteringCallbackHolder = camerax.CallbackHolder
