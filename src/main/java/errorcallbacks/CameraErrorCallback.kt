package errorcallbacks

/** A SystemServicesManager.onCameraError call: Dart's answer goes to callback as a ResultWrapper. */
typealias CameraErrorCallback = camerax.CallbackHolder
