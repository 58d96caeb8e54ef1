// Stand-in for android-maps-utils' MarkerManager (renamed, not served under this shape): the marker collections and which collection holds each marker.
package app.markers

import app.model.MapMarker

class MarkerCollectionManager {
    class MarkerCollection(@JvmField val id: String)

    @JvmField
    val collectionsByMarker = HashMap<MapMarker, MarkerCollection>()
}
