package camerax

/** The camerax plugin's registrar as its pigeon APIs hold it: the instances Dart and native code share, by identifier. */
open class ProxyApiRegistrar {
    @JvmField val instanceManager = InstanceManager()

    class InstanceManager {
        private val instances = HashMap<Long, Any>()

        fun addInstance(identifier: Long, instance: Any) {
            instances[identifier] = instance
        }

        fun getInstance(identifier: Long): Any? = instances[identifier]
    }
}
