/*
 * Pairs a BatchListener that does nothing on batch removal or failure with a Provider2 whose value
 * depends on kind. ONE and TWO are the shared instances. The companion works on HashBuffer's
 * parallel hashes and values arrays: initBuffers sizes them together, and indexOfEntry searches
 * them by hash and then by equality. Other helpers check arrays for nulls, return a scope only
 * when its table is non-empty and map an ordinal to a small code.
 */
package batch

import app.collections.Scope
import collection.HashBuffer
import com.google.android.gms.internal.measurement.kc_2
import measurement.FlagDefinitions
import app.core.support.Provider2
import util.search.ArrayUtils
import storage.BatchFailure
import storage.BatchListener
import storage.RemovalReason
import text.Strings
import java.io.File
import java.util.Collections
import java.util.ConcurrentModificationException

/**
 * Batch listener that ignores removal and failure events and supplies a
 * measurement flag value selected by [kind].
 */
class BatchCleaner(@JvmField val kind: Int) : BatchListener, Provider2 {

    // ---- lifecycle events ------------------------------------------------

    override fun onBatchRemoved(
        batchFile: File,
        removalReason: RemovalReason,
        position: Int
    ) {
        // Intentionally empty.
    }

    override fun onBatchFailed(batchFile: File, failure: BatchFailure) {
        // Intentionally empty.
    }

    companion object {

        @JvmStatic
        fun ifNonEmpty(scope: Scope): Scope {
            // prepare runs before count is read, so the emptiness test sees the table's prepared
            // state.
            scope.table.prepare()
            return if (scope.table.count > 0) {
                scope
            } else {
                Scope.EMPTY
            }
        }

        @JvmField
        val ONE: BatchCleaner = BatchCleaner(1)

        @JvmField
        val TWO = BatchCleaner(2)

        @JvmStatic
        fun initBuffers(b: HashBuffer, size: Int) {
            // Both arrays get the same length, keeping index i in hashes paired with index i in
            // values.
            b.hashes = IntArray(size)
            b.values = arrayOfNulls<Any>(size)
        }

        @JvmStatic
        fun checkNoNulls(count: Int, items: Array<Any?>) {
            // Only the first count slots are checked; null slots beyond count are allowed.
            for (index in 0..<count) {
                if (items[index] == null) {
                    throw NullPointerException(Strings.concat(index, "at index "))
                }
            }
        }

        @JvmStatic
        fun indexOfEntry(b: HashBuffer, o: Any?, hash: Int): Int {
            val size: Int = b.count
            if (size == 0) {
                return -1
            }
            val found: Int = try {
                // An IndexOutOfBoundsException means count and the arrays disagree in size, and it
                // is reported as ConcurrentModificationException.
                ArrayUtils.binarySearchInt(size, hash, b.hashes)
            } catch (e: IndexOutOfBoundsException) {
                throw ConcurrentModificationException()
            }
            // A negative result from the search means no hash matched and is returned unchanged.
            // Equal values use ==, which is equals in Kotlin.
            if (found < 0 || o == b.values[found]) {
                return found
            }
            // Several entries can share a hash, so it scans forward and then backward through the
            // run of equal hashes for an equal value.
            var end = found + 1
            while (end < size && b.hashes[end] == hash) {
                if (o == b.values[end]) {
                    return end
                }
                end++
            }
            var start = found - 1
            while (start >= 0 && b.hashes[start] == hash) {
                if (o == b.values[start]) {
                    return start
                }
                start--
            }
            // With no equal value, it returns the inverse of the index just past the run. For
            // hashes [3, 5, 5, 9] and an unmatched value with hash 5, end stops at 3 and the
            // result is -4.
            return end.inv()
        }

        @JvmStatic
        fun singletonSet(o: Any?): Set<*> {
            return Collections.singleton(o)
        }

        @JvmStatic
        fun lookupOrdinal(ordinal: Int): Int {
            // Ordinals 0, 1 and 2 map to 1, 2 and 3; any other ordinal, such as 7, falls through
            // to 1.
            val values = intArrayOf(1, 2, 3)
            for (i in 0 until 3) {
                val value = values[i]
                val index = value - 1
                if (value == 0) {
                    throw NullPointerException()
                }
                if (index == ordinal) {
                    return value
                }
            }
            return 1
        }
    }

    override fun resolveValue(): Any? {
        // Kind 1 returns w(); every other kind, including TWO, returns y() converted to Int.
        when (kind) {
            1 -> {
                val flags = FlagDefinitions.all
                return kc_2.b.get().w()
            }
            else -> {
                val flags = FlagDefinitions.all
                return kc_2.b.get().y().toInt()
            }
        }
    }
}
