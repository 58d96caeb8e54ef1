// Stand-in for Glide's resource interface under another renamed name.
package t4

interface Resource<T> {
    fun get(): T
}
