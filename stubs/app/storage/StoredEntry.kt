// Datadog's data-store entry under the name its read callback uses.
package app.storage

typealias StoredEntry = versioning.VersionedData<*>
