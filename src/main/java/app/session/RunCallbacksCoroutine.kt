/*
 * Runs the given suspending block once, in the caller's coroutine.
 */
package app.session

suspend fun runCallbacks(block: suspend () -> Unit) {
    block()
}
