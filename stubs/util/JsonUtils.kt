// Emarsys SDK stand-in: a JSON object's string field, or null when it is missing or null.
package util

import org.json.JSONObject

object JsonUtils {
    @JvmStatic
    fun optStringOrNull(name: String, json: JSONObject): String? = if (json.isNull(name)) null else json.optString(name)
}
