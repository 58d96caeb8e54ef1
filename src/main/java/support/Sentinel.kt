package support

open class Sentinel {
    // Hashing a sentinel is not supported.
    override fun hashCode(): Int {
        throw NullPointerException()
    }

    // Only identity compares equal; comparing two distinct sentinels is not supported.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is Sentinel) {
            throw NullPointerException()
        }
        return false
    }

    override fun toString() = "${javaClass.simpleName}(0x${Integer.toHexString(0)})"

    companion object {
        init {
            LinkedHashMap<Any, Any>()
        }
    }
}
