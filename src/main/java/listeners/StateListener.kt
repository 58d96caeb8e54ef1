package listeners

/** Hears a tracked state when it changes. */
fun interface StateListener {
    fun onStateChanged(state: Any?)
}
