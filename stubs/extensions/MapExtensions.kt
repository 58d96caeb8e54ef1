// Stand-in for the Emarsys SDK's map extension (renamed): drops null values.
package extensions

@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V?>.filterNotNull(): Map<K, V> = filterValues { it != null } as Map<K, V>
