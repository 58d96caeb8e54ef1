// Stand-in for a cache's removal cause (renamed): why an entry left the cache.
package eviction

enum class RemovalReason { EXPLICIT, REPLACED, EXPIRED, SIZE }
