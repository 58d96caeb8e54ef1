package pigeon

/** A CaptureRequest pigeon_newInstance call: its failure goes to callback. */
typealias CallbackHolder = camerax.CallbackHolder
