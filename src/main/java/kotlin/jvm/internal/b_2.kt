/*
 * Walks an array in order; b holds the index of the next element to return.
 */
package kotlin.jvm.internal

public class b_2<T>(@JvmField public val a: Array<T>) : Iterator<T> {
    @JvmField
    public var b: Int = 0

    override fun hasNext(): Boolean = b < a.size

    override fun next(): T {
        try {
            return a[b++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Restores the index so a failed next() leaves the iterator where it was.
            b--
            throw NoSuchElementException(e.message)
        }
    }
}
