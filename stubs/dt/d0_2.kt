// The standard library's map helpers under the R8 names the merged Datadog classes call.
package dt

object d0_2 {
    /** The first map with the second's entries added (a null map counts as empty). */
    @JvmStatic
    fun v(first: Map<String, Any?>?, second: Map<String, Any?>?): Map<String, Any?> = (first ?: emptyMap()) + (second ?: emptyMap())

    /** A copy of the map (a null map gives an empty one). */
    @JvmStatic
    fun z(map: Map<String, Any?>?): Map<String, Any?> = map?.toMap() ?: emptyMap()
}
