package app.integration

/** Hears about sessions resumed by this SDK. */
interface SessionEventListener {
    fun onSessionResume()
}
