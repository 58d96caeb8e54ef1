// Emarsys SDK stand-in: its argument checks.
package util

object Assert {
    @JvmStatic
    fun notNull(value: Any?, message: String) {
        requireNotNull(value) { message }
    }
}
