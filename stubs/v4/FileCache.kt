// Stand-in for Glide's disk cache interface (renamed): an entry's file by key, and a writer that fills it.
package v4

import diskcache.Writer
import load.CacheKey

interface FileCache {
    fun getFile(key: CacheKey): java.io.File?

    fun prepare(key: CacheKey, writer: Writer)
}
