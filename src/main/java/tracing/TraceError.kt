package tracing

/** The performance plugin's pigeon error: its code, [traceId], and message go back to Dart. */
class TraceError(val traceId: String, message: String?) : RuntimeException(message)
