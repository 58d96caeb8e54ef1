package app.storage

import androidx.activity.OnBackPressedDispatcher

/**
 * An action selected by [kind]: 0 builds the error text for an oversized payload,
 * any other value runs an action on an [OnBackPressedDispatcher].
 */
class DeferredAction(private val target: Any, private val kind: Int) : () -> Any {
    /**
     * Kind 0 needs a ByteArray target, otherwise the cast throws. Example: an 800000-byte payload
     * gives "The message size (800000 bytes) exceeded the maximum allowed size (786432 bytes)."
     */
    override operator fun invoke(): Any = when (kind) {
        0 -> "The message size (" + (target as ByteArray).size + " bytes) exceeded the maximum allowed size (" +
            PendingMessage.maxMessageSize.value + " bytes)."
        else -> {
            (target as OnBackPressedDispatcher).c()
            Unit
        }
    }
}
