package app.common

/** A queue of work the SDK runs in order. */
interface Executor2 {
    fun execute(block: () -> Any?)
}
