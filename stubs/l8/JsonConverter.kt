// Stand-in for Datadog's value-to-JSON converter (renamed).
package l8

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull

object JsonConverter {
    private val gson = Gson()

    @JvmStatic
    fun toJsonElement(value: Any?): JsonElement = if (value == null) JsonNull.INSTANCE else gson.toJsonTree(value)
}
