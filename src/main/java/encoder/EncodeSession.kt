package encoder

/** A request that runs one at a time (the camera permission request): whether one is waiting for its result. */
open class EncodeSession {
    @JvmField
    var busy = false
}

/** What such a request ended with (a camera permission request's error). */
open class EncodeResult
