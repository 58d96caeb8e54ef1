// Stand-in for Crashlytics' JSON report transform (renamed): the reader of one JSON object.
package jsonparse

import android.util.JsonReader

object JsonTransform {
    fun interface ObjectParser {
        fun parseJson(reader: JsonReader): Any
    }
}
