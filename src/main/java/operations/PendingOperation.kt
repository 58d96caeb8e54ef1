package operations

/** An operation waiting on a task: once the task succeeds, it delivers its pending value. */
open class PendingOperation(@JvmField val pendingValue: Any?, private val sink: (Any?) -> Unit) {
    fun deliver(value: Any?) = sink(value)
}
