// Stand-in for Datadog's serializer interface (renamed).
package so

interface EventCallback {
    fun serialize(model: Any): String
}
