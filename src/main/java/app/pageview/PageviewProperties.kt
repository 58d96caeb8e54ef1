/*
 * Holds a pageview's optional component or class name, title and URI plus two raw property maps.
 * The nested builder keeps mutable counterparts, using insertion-ordered LinkedHashMaps for both
 * maps.
 */
package app.pageview

import java.net.URI

data class PageviewProperties(
    val componentOrClassName: String?,
    val title: String?,
    val uri: URI?,
    val rawSourceProperties: Map<String, Any?>,
    val rawProperties: Map<String, Any?>
) {

    class PageviewPropertiesBuilder {
        var componentOrClassName: String? = null
        var title: String? = null
        var uri: URI? = null
        val sourceProperties: LinkedHashMap<String, Any?> = LinkedHashMap()
        val properties: LinkedHashMap<String, Any?> = LinkedHashMap()

    }

    companion object {
        /**
         * Shared empty value: every nullable field is null and both maps are empty.
         */
        val EMPTY = PageviewProperties(null, null, null, mapOf(), mapOf())
    }
}
