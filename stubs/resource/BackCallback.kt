// Stand-in for Glide's Resource interface (renamed).
package resource

interface BackCallback<Z> {
    val resourceClass: Class<Z>
    val size: Int
    fun get(): Z
    fun recycle()
}
