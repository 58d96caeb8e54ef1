/*
 * Binary-searches the first size elements of an ascending int or long array. It returns the index
 * of a match or the inverted insertion point.
 */
package util.search

object ArrayUtils {

    val EMPTY_INT_ARRAY = intArrayOf()
    val EMPTY_OBJECT_ARRAY = emptyArray<Any>()

    fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // ushr binds more loosely than +, so this is (lo + hi) ushr 1.
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal <= value) {
                return mid
            } else {
                hi = mid - 1
            }
        }
        // Searching [1, 3, 5] for 4 ends with lo at 2 and returns -3. Callers recover 2 with
        // inv().
        return lo.inv()
    }

    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal <= value) {
                return mid
            } else {
                hi = mid - 1
            }
        }
        return lo.inv()
    }
}
