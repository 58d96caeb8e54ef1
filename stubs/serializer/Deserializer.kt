// Stand-in for Datadog's deserializer interface (renamed).
package serializer

interface Deserializer<P, R> {
    fun deserialize(model: P): R
}
