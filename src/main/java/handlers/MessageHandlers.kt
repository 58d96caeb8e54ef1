package handlers

/** An async pigeon host API taking one string; its answer completes the reply callback. */
interface MessageApi {
    fun handle(value: String, callback: ReplyCallback)
}

/** A pigeon call towards Dart whose outcome goes to the callback (DeviceOrientationManager.onDeviceOrientationChanged). */
typealias CallbackHolder = camerax.CallbackHolder
