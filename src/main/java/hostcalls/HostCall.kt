package hostcalls

/** A FlutterFire pigeon host call without arguments or result (CameraMessageHandler kind 5 runs it). */
interface HostCall {
    fun run()
}
