// Stand-in for Firebase components' Provider (renamed).
package inject

interface Provider<T> {
    fun get(): T
}

/** A provider holding one ready instance. */
class InstanceProvider<T>(private val instance: T) : Provider<T> {
    override fun get(): T = instance
}

/** A provider whose value is made when asked for. */
fun interface ValueProvider {
    fun get(): Any?
}
