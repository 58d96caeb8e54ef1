package dispatch

/** Hands each message it is given to its callback. */
open class MessageDispatcher(private val callback: Callback) {
    open fun dispatch(message: String?) = callback.accept(message)

    fun interface Callback {
        fun accept(value: String?)
    }
}
