package web.storage

/**
 * Holds no state, so every instance is equal and hashes to 0.
 */
class HeapJsSettings {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HeapJsSettings) return false // null check is handled here

        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "HeapJsSettings(domain=null, path=null, isSecure=false)"
    }
}
