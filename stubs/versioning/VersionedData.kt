// Stand-in for Datadog's data-store entry (renamed): a stored value with the version it was written with.
package versioning

class VersionedData<T>(@JvmField val version: Int, @JvmField val data: T)
