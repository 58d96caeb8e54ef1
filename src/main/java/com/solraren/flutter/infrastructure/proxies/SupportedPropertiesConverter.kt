/*
 * Filters a property map, keeping entries whose value is a type/value map with a supported type
 * and a non-null value, unwrapped to that value.
 */
package com.solraren.flutter.infrastructure.proxies

class SupportedPropertiesConverter {
    private fun mapSupportedValue(value: Any?): Any? {
        val mapValue = value as? Map<*, *> ?: return null

        val type = mapValue["type"] ?: return null
        val newValue = mapValue["value"] ?: return null

        // For example, {type: "number", value: 3} becomes 3, while type "date" drops the entry.
        return if(type == "number" || type == "string" || type == "boolean") newValue else null
    }

    fun convert(input: Map<String, Any?>): Map<String, Any> {
        var map: Map<String, Any> = emptyMap()

        for (entry in input.entries) {
            val newValue = mapSupportedValue(entry.value)

            if (newValue != null) {
                map += (entry.key to newValue)
            }
        }

        return map
    }
}
