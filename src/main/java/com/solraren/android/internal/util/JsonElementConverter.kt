/*
 * Recursively turns plain Kotlin values into kotlinx.serialization JsonElement trees.
 */
package com.solraren.android.internal.util

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Map keys must be Strings or the cast throws; enums become their toString text; lists and other
 * types throw IllegalStateException.
 */
internal fun toJsonElement(value: Any?): JsonElement {
    return when (value) {
        null -> JsonNull
        is Map<*, *> -> JsonObject(
            value.map { (k, v) -> k as String to toJsonElement(v) }.toMap()
        )
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Enum<*> -> JsonPrimitive(value.toString())
        else -> error("Can't serialize unknown type: $value")
    }
}
