package events

/** Hears why a position stream failed. */
fun interface ErrorListener {
    fun onError(event: ErrorEvent)
}
