// Stand-in for a renamed copy of the Kotlin runtime's lazy values: the mode (LazyMode), the unset marker, and a lazy without a lock (UnsafeLazy), one locking on itself (SynchronizedLazy) and one whose first published value wins (ModeLazy).
package lazyinit

import functions.ValueAction as Action

enum class LazyMode { NONE, SYNCHRONIZED, PUBLICATION }

object Unset

interface LazyValue<T> {
    fun get(): T

    fun isInitialized(): Boolean
}

class UnsafeLazy<T>(@JvmField var initializer: Action<T>?) : LazyValue<T> {
    @JvmField
    var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        if (value === Unset) {
            value = initializer!!()
            initializer = null
        }
        return value as T
    }

    override fun isInitialized(): Boolean = value !== Unset
}

/** R8 kept the flag word of its default-arguments constructor (mask). */
class SynchronizedLazy<T>(@JvmField val mask: Int) : LazyValue<T> {
    @JvmField
    var initializer: Action<T>? = null

    @JvmField
    @Volatile
    var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        synchronized(this) {
            if (value === Unset) {
                value = initializer!!()
                initializer = null
            }
            return value as T
        }
    }

    override fun isInitialized(): Boolean = value !== Unset
}

class ModeLazy<T> : LazyValue<T> {
    @JvmField
    @Volatile
    var initializer: Action<T>? = null

    @JvmField
    @Volatile
    var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        if (value === Unset) {
            val block = initializer
            if (block != null) {
                val computed = block()
                synchronized(this) {
                    if (value === Unset) {
                        value = computed
                        initializer = null
                    }
                }
            }
        }
        return value as T
    }

    override fun isInitialized(): Boolean = value !== Unset
}
