// Stand-in for Glide's cache key and encoder interfaces (renamed): a key, and what writes data to a file.
package load

interface CacheKey

interface Encoder {
    fun writeBuffer(data: Any, file: java.io.File, options: Options): Boolean
}
