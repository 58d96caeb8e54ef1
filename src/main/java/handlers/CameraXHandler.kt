package handlers

/** A camerax FlutterApi call's holder: the callback that gets the call's outcome (a camerax.ResultWrapper). */
open class CameraXHandler(@JvmField val setTryoutTimer: Any?)
