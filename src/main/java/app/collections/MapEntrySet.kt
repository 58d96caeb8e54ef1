package app.collections

import app.sets.BaseMutableSet

/**
 * Entry set whose membership checks and removals go through the backing map of [MapEntries].
 */
internal abstract class MapEntrySet<E : Map.Entry<K, V>, out K, out V> : BaseMutableSet<E>(0) {

    /**
     * Every subclass must also be a MapEntries, or these casts throw ClassCastException.
     */
    final override fun contains(element: E): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (this as MapEntries<K, V>).map.containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        @Suppress("UNCHECKED_CAST")
        val map = (this as MapEntries<K, V>).map
        // Runs before the lookup, so it happens even when nothing ends up removed.
        map.ensureMutable()
        val index = map.findKey(element.key)
        if (index >= 0) {
            // A found key implies the value array exists; !! throws otherwise.
            val values = map.valueArray!!
            // Only remove when the stored value matches the entry's value
            if (values[index] == element.value) {
                map.removeAtIndex(index)
                return true
            }
        }
        return false
    }
}
