// Stand-in for Glide's engine Resource and Initializable (renamed; Glide is not served as a jar).
package engine

interface Resource<Z> {
    fun getResourceClass(): Class<Z>
    fun get(): Z
    fun getSize(): Int
    fun recycle()
}

interface Initializable {
    fun initialize()
}
