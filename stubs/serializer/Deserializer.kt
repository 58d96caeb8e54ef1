// Stand-in for Datadog's deserializer interface (renamed).
package serializer

interface Deserializer<P, R> {
    fun deserialize(model: P): R
}

/** Datadog's serializer interface: a model's JSON text. */
interface Serializer<T> {
    fun serialize(model: T): String?
}
