package cancellation

/** Work that can be called off. */
fun interface Cancellable {
    fun cancel()
}
