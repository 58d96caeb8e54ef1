package tracing

/** firebase_performance's host call that switches performance collection on or off; the callback hears when it is done. */
interface MessageApi {
    fun setFlag(enabled: Boolean, callback: (Result<Unit>) -> Unit)
}
