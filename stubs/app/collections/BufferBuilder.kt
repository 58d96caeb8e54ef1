// Stand-in for the stdlib's list builder (internal in the served jar, renamed): a list that can be frozen read-only.
package app.collections

class BufferBuilder<E>(initialCapacity: Int) : ArrayList<E>(initialCapacity) {
    var readOnly = false

    val length: Int
        get() = size

    fun checkMutable() {
        if (readOnly) throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        val EMPTY = BufferBuilder<Nothing>(0).also { it.readOnly = true }
    }
}
