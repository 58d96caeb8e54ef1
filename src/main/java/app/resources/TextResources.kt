/*
 * Scans the app's generated string resources once by reflection and maps each string's text to its
 * resource entry name.
 */
package app.resources

import android.content.Context

/**
 * Finds the string resource that a view's text came from, so interactions can name it.
 */
class TextResources(private val context: Context) {
    private val ids: Map<String, String> by lazy {
        val found = HashMap<String, String>()
        runCatching {
            // If the class is missing or reflection fails, the map stays empty and every lookup
            // returns null.
            val strings = Class.forName(context.packageName + ".R\$string")
            for (field in strings.fields) {
                val id = field.getInt(null)
                val text = runCatching { context.getString(id) }.getOrNull() ?: continue
                // When two resources share the same text, the field scanned first keeps it.
                found.putIfAbsent(text, context.resources.getResourceEntryName(id))
            }
        }
        found
    }

    fun resourceIdFor(text: String): String? = ids[text]

    class Provider(private val context: Context) : ResourceLookupService.Provider {
        private val resources by lazy { TextResources(context) }

        override fun get(): TextResources = resources
    }
}
