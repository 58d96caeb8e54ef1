package com.solraren.android.internal.util

import vu.i_2
import vu.t_2
import vu.w
import vu.y_2

/**
 * Map keys must be strings. A null or non-string key, or an unsupported value type, throws.
 */
internal fun toJsonElement(value: Any?): i_2 {
    return when (value) {
        null -> w
        is Map<*, *> -> y_2(
            value.map { (k, v) -> k as String to toJsonElement(v) }.toMap()
        )
        is Boolean -> t_2(value, false)
        is Number -> t_2(value, false)
        is String -> t_2(value, true)
        is Enum<*> -> t_2(value.toString(), true)
        else -> error("Can't serialize unknown type: $value")
    }
}
