// Stand-in for a library's factory pair (renamed): the default one, made while none is current, and the alternate one after.
package factory

interface Factory

class DefaultFactory : Factory {
    init {
        current = this
    }

    companion object {
        @JvmField var current: Factory? = null
    }
}
