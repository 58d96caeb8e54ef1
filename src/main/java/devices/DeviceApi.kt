package devices

/** An async pigeon host API with no arguments whose answer (a list) goes to the callback. */
interface DeviceApi {
    fun request(callback: (Any?) -> Any?)
}
