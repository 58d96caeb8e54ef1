// Stand-in for Cloud Firestore's immutable sorted set (renamed): each insert or remove answers a new set.
package collection

import java.util.TreeSet

class SortedKeySet<T>(private val comparator: Comparator<in T>, items: Collection<T> = emptyList()) : Iterable<T> {
    private val items = TreeSet(comparator).also { it.addAll(items) }

    fun insert(item: T): SortedKeySet<T> = SortedKeySet(comparator, items + item)

    fun remove(item: T): SortedKeySet<T> = SortedKeySet(comparator, items - item)

    fun contains(item: T): Boolean = items.contains(item)

    override fun iterator(): Iterator<T> = items.iterator()
}
