// Datadog's data-store serializer under the name its writer uses.
package identity

typealias UuidEncoder = app.core.support.SessionMetadata
