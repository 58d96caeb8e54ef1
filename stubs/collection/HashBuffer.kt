// Stand-in for androidx.collection's SimpleArrayMap storage (renamed; the served class keeps these fields private).
package collection

class HashBuffer {
    @JvmField var hashes: IntArray = IntArray(0)
    @JvmField var values: Array<Any?> = arrayOfNulls(0)
    @JvmField var count: Int = 0
}
