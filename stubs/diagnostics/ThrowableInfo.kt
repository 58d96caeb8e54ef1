// Emarsys SDK stand-in: a caught throwable as the SDK's logger reports it.
package diagnostics

class ThrowableInfo(@JvmField val throwable: Throwable) {
    override fun toString() = "${throwable.javaClass.name}: ${throwable.message}"
}
