// Datadog's data-store file handler under the name its writer uses.
package persistence

typealias StorageConfig = anonymousid.AnonymousIdFileStore
