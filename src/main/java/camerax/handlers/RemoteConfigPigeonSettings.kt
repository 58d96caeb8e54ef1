/*
 * Carries two remote config settings measured in seconds and compares them through their list form
 * with DeepEquality, hashing that same list so equal instances hash alike.
 */
package camerax.handlers

data class RemoteConfigPigeonSettings(
    val fetchTimeoutSeconds: Long,
    val minimumFetchIntervalSeconds: Long,
) {
    fun toList(): List<Any?> {
        return listOf(
            fetchTimeoutSeconds,
            minimumFetchIntervalSeconds,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is RemoteConfigPigeonSettings) {
            return false
        }
        if (this === other) {
            return true
        }
        return DeepEquality.deepEquals(toList(), other.toList())
    }

    override fun hashCode(): Int = toList().hashCode()
}
