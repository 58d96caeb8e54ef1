package controlcallbacks

/** A CameraControl pigeon_newInstance call: its failure goes to callback. */
typealias CameraControlCallback = camerax.CallbackHolder
