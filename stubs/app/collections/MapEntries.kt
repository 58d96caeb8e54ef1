// The standard library's map builder and its entries (internal in the served jar), as small as the entry set needs: keys and values in insertion order.
package app.collections

internal class MapStore<K, V> {
    private val keys = ArrayList<K>()

    @JvmField
    var valueArray: Array<Any?>? = null

    @JvmField
    var isReadOnly = false

    val size: Int get() = keys.size

    fun ensureMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    fun findKey(key: K): Int = keys.indexOf(key)

    fun put(key: K, value: V) {
        ensureMutable()
        val index = findKey(key)
        if (index >= 0) {
            valueArray!![index] = value
            return
        }
        keys.add(key)
        valueArray = (valueArray ?: arrayOfNulls(0)).copyOf(keys.size).also { it[keys.size - 1] = value }
    }

    fun containsEntry(entry: Map.Entry<*, *>): Boolean {
        @Suppress("UNCHECKED_CAST")
        val index = findKey(entry.key as K)
        return index >= 0 && valueArray!![index] == entry.value
    }

    fun removeAtIndex(index: Int) {
        keys.removeAt(index)
        val values = valueArray!!.toMutableList().apply { removeAt(index) }
        valueArray = values.toTypedArray()
    }

    @Suppress("UNCHECKED_CAST")
    fun entryAt(index: Int): MutableMap.MutableEntry<K, V> = object : MutableMap.MutableEntry<K, V> {
        override val key: K = keys[index]
        override val value: V get() = valueArray!![findKey(key)] as V

        override fun setValue(newValue: V): V = value.also { put(key, newValue) }
    }
}

internal class MapEntries<K, V>(@JvmField val map: MapStore<K, V>) : MapEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {
    override val size: Int get() = map.size

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = object : MutableIterator<MutableMap.MutableEntry<K, V>> {
        private var next = 0

        override fun hasNext() = next < map.size

        override fun next(): MutableMap.MutableEntry<K, V> {
            if (!hasNext()) throw NoSuchElementException()
            return map.entryAt(next++)
        }

        // Calling remove before next, or twice after one next, is an IllegalStateException in the
        // stdlib iterator; this stub instead throws IndexOutOfBoundsException or removes the entry
        // before, and makes no concurrent-modification check.
        override fun remove() {
            map.ensureMutable()
            map.removeAtIndex(--next)
        }
    }
}
