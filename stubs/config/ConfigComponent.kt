// Stand-in for Firebase Remote Config (its values come from Firebase's servers): one config per namespace, holding the defaults it is given.
package config

class ConfigComponent {
    private val configs = HashMap<String, RemoteConfig>()

    @Synchronized
    fun get(namespace: String): RemoteConfig = configs.getOrPut(namespace) { RemoteConfig() }

    class RemoteConfig {
        @JvmField
        val defaults = LinkedHashMap<String, String>()

        @JvmField
        var fetchTimeoutInSeconds = 60L

        @JvmField
        var minimumFetchIntervalInSeconds = 43200L

        fun getAll(): Map<String, Value> = defaults.mapValues { Value(it.value, Value.SOURCE_DEFAULT) }
    }

    class Value(private val text: String, @JvmField val source: Int) {
        fun asByteArray(): ByteArray = text.toByteArray()

        companion object {
            const val SOURCE_STATIC = 0
            const val SOURCE_DEFAULT = 1
            const val SOURCE_REMOTE = 2
        }
    }
}
