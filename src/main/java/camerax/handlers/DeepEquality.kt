/*
 * Used by RemoteConfigPigeonSettings.equals to compare its field lists; primitive arrays of the
 * same kind compare by content, and containers recurse element by element.
 */
package camerax.handlers

// Compares values structurally, descending into arrays, lists and maps.
object DeepEquality {
    fun deepEquals(a: Any?, b: Any?): Boolean {
        return when {
            a is ByteArray && b is ByteArray -> {
                a.contentEquals(b)
            }

            a is IntArray && b is IntArray -> {
                a.contentEquals(b)
            }

            a is LongArray && b is LongArray -> {
                a.contentEquals(b)
            }

            a is DoubleArray && b is DoubleArray -> {
                a.contentEquals(b)
            }

            // Recursing on each element makes nested arrays, such as an array of ByteArray,
            // compare by content instead of by identity.
            a is Array<*> && b is Array<*> -> {
                if (a.size != b.size) {
                    false
                } else {
                    a.indices.all { deepEquals(a[it], b[it]) }
                }
            }

            a is List<*> && b is List<*> -> {
                if (a.size != b.size) {
                    false
                } else {
                    a.indices.all { deepEquals(a[it], b[it]) }
                }
            }

            // Equal sizes plus every key of a being found in b with a deep-equal value covers b
            // too; containsKey keeps a missing key apart from a key mapped to null.
            a is Map<*, *> && b is Map<*, *> -> {
                if (a.size != b.size) {
                    false
                } else {
                    a.all { (key, value) ->
                        b.containsKey(key) && deepEquals(value, b[key])
                    }
                }
            }

            else -> a == b
        }
    }
}
