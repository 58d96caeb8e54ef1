// Datadog's deserializer stand-in (serializer.Deserializer) under another renamed name.
package app.persistence

typealias Deserializer<P, R> = serializer.Deserializer<P, R>
