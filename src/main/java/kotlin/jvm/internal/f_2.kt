/*
 * Copies collections into arrays the way Collection.toArray does, coping with iterators that yield
 * fewer or more elements than size reported.
 */
@file:JvmName("f_2")

package kotlin.jvm.internal

/**
 * Shared empty array returned by a for empty collections, so none is allocated for them.
 */
@JvmField
public val a: Array<Any?> = arrayOfNulls(0)

// Copies the collection into a new array, growing it when the iterator yields more elements than the size promised.
public fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a
    val iterator = collection.iterator()
    // Checked on its own because size may be stale: a nonzero size with an empty iterator still
    // returns the shared empty array.
    if (!iterator.hasNext()) return a
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grows by about half: i = 10 gives (31) ushr 1 = 15. If that overflows and is not
            // above i, the size becomes Int.MAX_VALUE - 2; past that an OutOfMemoryError is
            // thrown.
            val newSize = (i * 3 + 1) ushr 1
            result = result.copyOf(if (newSize > i) newSize else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
        } else {
            if (!iterator.hasNext())
                // Trims when fewer elements arrive than size promised: size 5 with 3 yielded
                // returns an array of length 3.
                return result.copyOf(i)
        }
    }
}

// Fills the given array when it is large enough, otherwise a new array of the same component type.
@Suppress("UNCHECKED_CAST")
public fun <T> b(collection: Collection<*>, array: Array<T?>): Array<T?> {
    val size = collection.size
    if (size == 0) {
        // Nulls the first slot to mark the end, as Collection.toArray(T[]) does, and hands back
        // the caller's array.
        if (array.size > 0) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    // Reuses the caller's array when it fits; otherwise reflection allocates one of the same
    // component type and the given size.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
    var i = 0
    while (true) {
        result[i++] = iterator.next() as T?
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            val newSize = (i * 3 + 1) ushr 1
            result = result.copyOf(if (newSize > i) newSize else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
        } else {
            if (!iterator.hasNext()) {
                // A newly allocated array is trimmed to length i; the caller's array keeps its
                // length and gets null just after the last element.
                if (result !== array) return result.copyOf(i)
                result[i] = null
                return result
            }
        }
    }
}
