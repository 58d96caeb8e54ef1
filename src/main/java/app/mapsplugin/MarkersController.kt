/*
 * Tracks the map's markers through the shared shape bookkeeping and lets Dart show, hide and query
 * a marker's info window by its Dart id. Each info window call looks the marker up first and fails
 * with an ApiError when the id is unknown.
 */
package app.mapsplugin

import app.mapsplugin.FirestoreErrorHandler.ApiError
import app.mapsplugin.FirestoreErrorHandler.MapsCallbackApi
import app.mapsplugin.FirestoreErrorHandler.PlatformObject
import mapsdk.GoogleMapDelegate

/** The map's markers ([markerId, position, title, snippet, clusterManagerId]) and their info windows. */
class MarkersController(flutterApi: MapsCallbackApi, map: GoogleMapDelegate) :
    ShapesController<ShapeController>(flutterApi, map, app.delegates.MarkerDelegate.DESCRIPTOR) {
    override fun create(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject) =
        ShapeController(dartId, mapObject, fields)

    /** The markers' controllers by Dart id, as camera2/impl/ChannelCallbackHandler reads them. */
    val markers: Map<String, ShapeController> get() = controllers

    /**
     * Every info window call goes through here, so an id that was never added, or was already
     * removed, gives an ApiError naming the calling method.
     */
    private fun marker(markerId: String, method: String): ShapeController =
        controllers[markerId] ?: throw ApiError("Invalid markerId", "$method called with invalid markerId", null)

    fun showInfoWindow(markerId: String) {
        marker(markerId, "showInfoWindow").mapObject.infoWindowShown = true
    }

    fun hideInfoWindow(markerId: String) {
        marker(markerId, "hideInfoWindow").mapObject.infoWindowShown = false
    }

    fun isInfoWindowShown(markerId: String): Boolean = marker(markerId, "isInfoWindowShown").mapObject.infoWindowShown
}
