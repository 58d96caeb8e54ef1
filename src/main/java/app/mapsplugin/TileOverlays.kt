package app.mapsplugin

import app.mapsplugin.FirestoreErrorHandler.PlatformObject
import mapsdk.GoogleMapDelegate

/** The map's tile overlays by Dart id (field 0 of each [tileOverlayId, ...]), each one the renderer's. */
class TileOverlaysController(private val map: GoogleMapDelegate) {
    @JvmField
    val items = HashMap<String, TileOverlayController>()

    fun update(toAdd: List<*>, toChange: List<*>, idsToRemove: List<*>) {
        for (overlay in toAdd + toChange) {
            val id = (overlay as PlatformObject)[0] as String
            items.getOrPut(id) {
                TileOverlayController(TileOverlayController.Handle(map.tileOverlays.getOrPut(id) { GoogleMapDelegate.TileOverlay(id) }))
            }
        }
        for (id in idsToRemove) {
            items.remove(id)?.let { map.tileOverlays.remove(it.handle.delegate.id) }
        }
    }
}

/** One tile overlay: the map's overlay object, whose delegate is the renderer's. */
class TileOverlayController(@JvmField val handle: Handle) {
    class Handle(@JvmField val delegate: GoogleMapDelegate.TileOverlay)
}
