package app.handlers

/** Handles an event from its source: the source's id, the payload and anything extra. */
fun interface EventHandler {
    fun handle(id: String, payload: Any?, extra: Any?)
}
