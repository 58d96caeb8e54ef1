package app.mapsplugin

import android.content.Context
import app.callbacks.ReplyCallback
import app.maps.ProjectionProxy
import app.listeners.CameraMoveListenerWrapper
import app.listeners.CameraMoveStartedListenerWrapper
import app.listeners.CircleClickListenerWrapper
import app.listeners.GroundOverlayClickListenerWrapper
import app.listeners.InfoWindowClickListenerWrapper
import app.listeners.MapClickListenerWrapper
import app.listeners.MapLongClickListenerWrapper
import app.listeners.MarkerClickListenerWrapper
import app.listeners.PolygonClickListenerWrapper
import app.listeners.PolylineClickListenerWrapper
import app.mapsplugin.FirestoreErrorHandler.CameraUpdateMessage
import app.mapsplugin.FirestoreErrorHandler.MapsCallbackApi
import app.mapsplugin.FirestoreErrorHandler.PlatformCameraPosition
import app.mapsplugin.FirestoreErrorHandler.PlatformObject
import app.model.MapMarker
import app.wrapper.WrappedObjectHandle
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import io.flutter.plugin.common.BinaryMessenger
import mapsdk.GoogleMapDelegate

/**
 * The map platform view's controller: its map, markers, shapes and cluster managers, the binder
 * listeners it registers on the map, and the MapsApi and MapsInspectorApi calls for this map id.
 * `params` are the view's creation parameters [mapId, initialCameraPosition, mapConfiguration,
 * markers, polygons, polylines, circles, clusterManagers].
 */
class CameraApiImpl(val id: Long, context: Context, binaryMessenger: BinaryMessenger, params: PlatformObject) :
    MarkerClickListenerWrapper.Listener, InfoWindowClickListenerWrapper.Listener, FirestoreErrorHandler.HostApi, FirestoreErrorHandler.PigeonCallbackApi,
    FirestoreErrorHandler.PigeonUpdateApi, FirestoreErrorHandler.PigeonResultApi, FirestoreErrorHandler.ListsApi,
    FirestoreErrorHandler.InfoApi {
    /** The map as the tree's handlers reach it: its renderer behind [MapHandle.delegate]. */
    class MapHandle(@JvmField val delegate: GoogleMapDelegate) {
        class ZoomLevel(@JvmField val level: Float)

        fun zoom() = ZoomLevel(delegate.getCameraPosition().zoom)
    }

    @JvmField
    val flutterApi = MapsCallbackApi(binaryMessenger, id.toString())

    @JvmField
    val googleMap = GoogleMapDelegate(context,
        (params[1] as PlatformCameraPosition?)?.let { ValueCodec.cameraPositionFromPigeon(it) }
            ?: CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f))

    @JvmField
    val config: MapHandle = MapHandle(googleMap)

    @JvmField
    val cameraConfig: MapHandle? = config

    /** The map whose camera position the handlers read. */
    @JvmField
    val source: GoogleMapDelegate = googleMap

    @JvmField
    var trackCameraPosition = false

    @JvmField
    val markersController = MarkersController(flutterApi, googleMap)

    @JvmField
    val polygonsController = PolygonsController(flutterApi, googleMap)

    @JvmField
    val polylinesController = PolylinesController(flutterApi, googleMap)

    @JvmField
    val circlesController = CirclesController(flutterApi, googleMap)

    @JvmField
    val groundOverlaysController = GroundOverlaysController(flutterApi, googleMap)

    /** The map's tile overlays (clearTileCache looks them up here). */
    @JvmField
    val itemRegistry = TileOverlaysController(googleMap)

    private val clusterManagerIds = LinkedHashSet<String>()

    init {
        googleMap.setListener("mapClick", MapClickListenerWrapper(this))
        googleMap.setListener("mapLongClick", MapLongClickListenerWrapper(this))
        googleMap.setListener("markerClick", MarkerClickListenerWrapper(this))
        googleMap.setListener("infoWindowClick", InfoWindowClickListenerWrapper(this))
        googleMap.setListener("cameraMove", CameraMoveListenerWrapper(this))
        googleMap.setListener("cameraMoveStarted", CameraMoveStartedListenerWrapper(this))
        googleMap.setListener("polygonClick", PolygonClickListenerWrapper(this))
        googleMap.setListener("polylineClick", PolylineClickListenerWrapper(this))
        googleMap.setListener("circleClick", CircleClickListenerWrapper(this))
        googleMap.setListener("groundoverlayClick", GroundOverlayClickListenerWrapper(this))
        (params[2] as PlatformObject?)?.let { updateMapConfiguration(it) }
        updateClusterManagers(params[7] as List<*>? ?: emptyList<Any>(), emptyList<Any>())
        markersController.update(params[3] as List<*>? ?: emptyList<Any>(), emptyList<Any>(), emptyList<Any>())
        polygonsController.update(params[4] as List<*>? ?: emptyList<Any>(), emptyList<Any>(), emptyList<Any>())
        polylinesController.update(params[5] as List<*>? ?: emptyList<Any>(), emptyList<Any>(), emptyList<Any>())
        circlesController.update(params[6] as List<*>? ?: emptyList<Any>(), emptyList<Any>(), emptyList<Any>())
    }

    /** A marker of a cluster manager drawn together with others of it is tapped as their cluster. */
    override fun onMarkerClick(marker: MapMarker): Boolean {
        val dartId = markersController.dartIdsByNativeId[marker.id] ?: return false
        val clusterManagerId = markersController.controllers[dartId]?.fields?.get(4) as String?
        if (clusterManagerId != null && clusterManagerId in clusterManagerIds) {
            val position = markersController.controllers[dartId]!!.mapObject.position!!
            val together = googleMap.markersAt(googleMap.toScreenLocation(position))
                .mapNotNull { markersController.dartIdsByNativeId[it.getId()] }
                .filter { markersController.controllers[it]?.fields?.get(4) == clusterManagerId }
            if (together.size > 1) {
                flutterApi.send("onClusterTap", listOf(PlatformObject(FirestoreErrorHandler.CLUSTER,
                    listOf(clusterManagerId, ValueCodec.latLngToPigeon(position), together))), ReplyCallback(7))
                return true
            }
        }
        flutterApi.send("onMarkerTap", listOf(dartId), ReplyCallback(7))
        return false
    }

    override fun onInfoWindowClick(marker: MapMarker) {
        markersController.dartIdsByNativeId[marker.id]?.let { flutterApi.send("onInfoWindowTap", listOf(it), ReplyCallback(7)) }
    }

    /** Applies the configuration's set fields (see FirestoreErrorHandler.PlatformObject for their order). */
    fun updateMapConfiguration(configuration: PlatformObject) {
        (configuration[0] as Boolean?)?.let { trackCameraPosition = it }
        SETTINGS.forEachIndexed { index, name ->
            (configuration[index + 1] as Boolean?)?.let { googleMap.settings[name] = it }
        }
    }

    fun updateClusterManagers(toAdd: List<*>, idsToRemove: List<*>) {
        toAdd.forEach { clusterManagerIds.add((it as PlatformObject)[0] as String) }
        idsToRemove.forEach { clusterManagerIds.remove(it) }
    }

    private fun setting(name: String): Boolean = googleMap.settings[name] ?: (name != "liteModeEnabled")

    /** The renderer's projection, reached through its binder proxy. */
    private val projection = ProjectionProxy("com.google.android.gms.maps.internal.IProjectionDelegate", googleMap.projection)

    /** The map, as the handler that reads a UI setting through its binder connection reaches it. */
    val measurement: GoogleMapDelegate get() = googleMap

    /** A host call with one object argument (which MapsApi method can't be told from the tree): taken as getLatLng of a screen point [x, y]. */
    fun process(request: PlatformObject?): FirestoreErrorHandler.PlatformLatLng = ValueCodec.latLngToPigeon(projection.fromScreenLocation(
        app.wrapper.WrappedObject(android.graphics.Point((request!![0] as Number).toInt(), (request[1] as Number).toInt()))))

    /** getScreenCoordinate: a LatLng's screen point [x, y] through the projection (binder code 2), the inverse of getLatLng. */
    fun screenCoordinate(latLng: FirestoreErrorHandler.PlatformLatLng): PlatformObject {
        val point = app.wrapper.WrappedObject.unwrap(projection.toScreenLocation(ValueCodec.latLngFromPigeon(latLng))) as android.graphics.Point
        return PlatformObject(FirestoreErrorHandler.POINT, listOf(point.x.toLong(), point.y.toLong()))
    }

    /** The calls towards Dart, as the cluster renderer's tap handler reaches them. */
    val callbackApi: MapsCallbackApi get() = flutterApi

    /** Whether the map draws a static image (lite mode), as the inspector reads it off the controller. */
    val enabled: Boolean get() = setting("liteModeEnabled")

    /** The map, as the handlers that read its UI settings through the binder reach it. */
    val client: GoogleMapDelegate get() = googleMap

    /** The screen's density: Dart's camera updates give logical pixels. */
    @JvmField
    val density: Float = context.resources.displayMetrics.density

    /** Applies the camera update Dart describes ([kind, arguments...]) as core/impl/t_2 kind 2 does (for animateCamera). */
    private fun moveCamera(update: CameraUpdateMessage) =
        googleMap.delegate.moveCamera(ValueCodec.toCameraUpdate(update, density).a as WrappedObjectHandle)

    /** animateCamera (camerax/handlers/CameraChannelHandler kind 3): the renderer moves at once, whatever the duration. */
    fun execute(update: CameraUpdateMessage?, durationMilliseconds: Long?) = moveCamera(update!!)

    /*
     * Which MapsApi method each merged handler kind serves can't be told from the tree: its
     * three-list update in core/impl/PigeonDispatcher is taken as the polygons',
     * its two-list update the cluster managers', its no-argument getter the visible region, its
     * one-marker void call hideInfoWindow.
     */
    fun updateLists(toAdd: List<*>?, toChange: List<*>?, idsToRemove: List<*>?) =
        polygonsController.update(toAdd ?: emptyList<Any>(), toChange ?: emptyList<Any>(), idsToRemove ?: emptyList<Any>())

    fun setValues(toAdd: List<*>?, idsToRemove: List<*>?) = updateClusterManagers(toAdd ?: emptyList<Any>(), idsToRemove ?: emptyList<Any>())

    fun getValue(): Any? = visibleRegion()

    /** A void call with one marker id (app/bridge5/ChannelHandler kind 1): taken as hideInfoWindow. */
    fun selectCamera(markerId: String) = markersController.hideInfoWindow(markerId)

    /** The map's visible bounds [northeast, southwest], from the projection's visible region. */
    private fun visibleRegion(): PlatformObject {
        val region = projection.visibleRegion
        return PlatformObject(FirestoreErrorHandler.LAT_LNG_BOUNDS, listOf(ValueCodec.latLngToPigeon(region.farRight),
            ValueCodec.latLngToPigeon(region.nearLeft)))
    }

    /** MapsApi's synchronous methods by name. */
    fun mapsApi(): Map<String, (List<Any?>) -> Any?> = mapOf(
        "waitForMap" to { _ -> null },
        "updateMapConfiguration" to { a -> updateMapConfiguration(a[0] as PlatformObject) },
        "updateMarkers" to { a -> markersController.update(a[0] as List<*>, a[1] as List<*>, a[2] as List<*>) },
        "updatePolygons" to { a -> polygonsController.update(a[0] as List<*>, a[1] as List<*>, a[2] as List<*>) },
        "updatePolylines" to { a -> polylinesController.update(a[0] as List<*>, a[1] as List<*>, a[2] as List<*>) },
        "updateCircles" to { a -> circlesController.update(a[0] as List<*>, a[1] as List<*>, a[2] as List<*>) },
        "updateGroundOverlays" to { a -> groundOverlaysController.update(a[0] as List<*>, a[1] as List<*>, a[2] as List<*>) },
        "updateTileOverlays" to { a -> itemRegistry.update(a[0] as List<*>, a[1] as List<*>, a[2] as List<*>) },
        "hideInfoWindow" to { a -> markersController.hideInfoWindow(a[0] as String) },
        "isInfoWindowShown" to { a -> markersController.isInfoWindowShown(a[0] as String) },
        "getScreenCoordinate" to { a -> screenCoordinate(a[0] as FirestoreErrorHandler.PlatformLatLng) },
    )

    /** MapsInspectorApi's methods by name: the UiSettings and layers, and the camera position. */
    fun inspectorApi(): Map<String, (List<Any?>) -> Any?> =
        INSPECTOR.mapValues { (_, name) -> { _: List<Any?> -> setting(name) } } +
            ("getCameraPosition" to { _ -> ValueCodec.cameraPositionToPigeon(googleMap.getCameraPosition()) })

    companion object {
        /** The map configuration's fields after trackCameraPosition, in order. */
        val SETTINGS = listOf("compassEnabled", "mapToolbarEnabled", "rotateGesturesEnabled", "scrollGesturesEnabled",
            "tiltGesturesEnabled", "zoomControlsEnabled", "zoomGesturesEnabled", "myLocationButtonEnabled",
            "buildingsEnabled", "trafficEnabled", "liteModeEnabled")

        val INSPECTOR = mapOf("isCompassEnabled" to "compassEnabled", "isMapToolbarEnabled" to "mapToolbarEnabled",
            "areRotateGesturesEnabled" to "rotateGesturesEnabled", "areScrollGesturesEnabled" to "scrollGesturesEnabled",
            "areTiltGesturesEnabled" to "tiltGesturesEnabled", "areZoomControlsEnabled" to "zoomControlsEnabled",
            "areZoomGesturesEnabled" to "zoomGesturesEnabled", "isMyLocationButtonEnabled" to "myLocationButtonEnabled",
            "isLiteModeEnabled" to "liteModeEnabled")
    }
}
