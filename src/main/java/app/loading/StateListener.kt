package app.loading

/** Hears a load state change. */
fun interface StateListener {
    fun onStateChanged(oldState: LoadState, newState: LoadState)
}
