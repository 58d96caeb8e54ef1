package factory

/** Makes an instance for a deserializer (one that can't throws, saying why). */
interface InstanceFactory {
    fun create(): Any?
}
