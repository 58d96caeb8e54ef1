// Datadog's data-store reader under the name its writer uses (the same holder of the file store).
package anonymousid

typealias AnonymousIdHolder = identity.AnonymousIdReader
