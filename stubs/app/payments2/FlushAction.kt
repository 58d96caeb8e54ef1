// Emarsys SDK stand-in: an action that publishes what the SDK holds.
package app.payments2

interface FlushAction {
    fun flush()
}
