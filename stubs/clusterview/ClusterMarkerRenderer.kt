// Stand-in for android-maps-utils' cluster renderer (renamed): which cluster each drawn marker stands for, and who hears a cluster's tap.
package clusterview

class ClusterMarkerRenderer {
    @JvmField var clickListener: Any? = null
    @JvmField val markerCache = MarkerCache()

    class MarkerCache {
        @JvmField val clustersByMarker = HashMap<Any, Any>()
    }
}
