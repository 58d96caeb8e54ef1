package tracing

/** firebase_performance's host call that switches performance collection on or off; the callback hears when it is done. */
interface MessageApi {
    fun setFlag(enabled: Boolean, callback: (Result<Unit>) -> Unit)

    /** Stops the trace [handle] with these attributes and metrics (core/internal/b_2 kind 3). */
    fun setAttributes(handle: Long, attributes: TraceAttributes, callback: (Result<Unit>) -> Unit)

    /** Stops the HTTP metric [handle] with its response and attributes (core/impl/PigeonDispatcher kind 2); the callback hears what it holds. */
    fun setHttpMetricAttributes(handle: Long, attributes: HttpMetricAttributes, callback: (Result<Any?>) -> Unit)
}
