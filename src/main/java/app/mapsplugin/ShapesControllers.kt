package app.mapsplugin

import app.mapsplugin.FirestoreErrorHandler.MapsCallbackApi
import app.mapsplugin.FirestoreErrorHandler.PlatformLatLng
import app.mapsplugin.FirestoreErrorHandler.PlatformObject
import mapsdk.GoogleMapDelegate

/** One shape on the map: its Dart id, the native object that draws it, and the fields Dart gave. */
open class ShapeController(val dartId: String, val mapObject: GoogleMapDelegate.MapObject, var fields: PlatformObject) {
    /** The native marker as the merged handlers reach it (its delegate `a`), weakly held. */
    class MarkerHandle(@JvmField val a: GoogleMapDelegate.MapObject)

    private val marker = MarkerHandle(mapObject)

    @JvmField
    val markerRef = java.lang.ref.WeakReference(marker)
}

class PolygonController(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject) :
    ShapeController(dartId, mapObject, fields)

class PolylineController(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject) :
    ShapeController(dartId, mapObject, fields)

class CircleController(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject) :
    ShapeController(dartId, mapObject, fields)

/**
 * The shapes of one kind: each added shape (field 0 its Dart id) gets a native object, and a tap
 * on that object is told to Dart by its Dart id.
 */
abstract class ShapesController<C : ShapeController>(
    @JvmField val flutterApi: MapsCallbackApi,
    private val map: GoogleMapDelegate,
    private val descriptor: String,
) {
    @JvmField
    val dartIdsByNativeId = HashMap<String, String>()

    @JvmField
    val controllers = HashMap<String, C>()

    abstract fun create(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject): C

    /** Adds, changes and removes shapes; an id of none is skipped. */
    fun update(toAdd: List<*>, toChange: List<*>, idsToRemove: List<*>) {
        for (shape in toAdd) {
            val fields = shape as PlatformObject
            val dartId = fields[0] as String
            val mapObject = map.addObject(descriptor, position(fields))
            controllers[dartId] = create(dartId, mapObject, fields)
            dartIdsByNativeId[mapObject.getId()] = dartId
        }
        for (shape in toChange) {
            val fields = shape as PlatformObject
            val controller = controllers[fields[0] as String] ?: continue
            controller.fields = fields
            controller.mapObject.position = position(fields)
        }
        for (id in idsToRemove) {
            val controller = controllers.remove(id as String) ?: continue
            dartIdsByNativeId.remove(controller.mapObject.getId())
            map.removeObject(controller.mapObject.getId())
        }
    }

    /** Where the shape is drawn: field 1, a point or the first of a list of points. */
    protected open fun position(fields: PlatformObject) =
        fields[1].let { if (it is List<*>) it.firstOrNull() else it }?.let { ValueCodec.latLngFromPigeon(it as PlatformLatLng) }
}

class PolygonsController(flutterApi: MapsCallbackApi, map: GoogleMapDelegate) :
    ShapesController<PolygonController>(flutterApi, map, app.delegates.PolygonDelegate.DESCRIPTOR) {
    override fun create(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject) =
        PolygonController(dartId, mapObject, fields)
}

class PolylinesController(flutterApi: MapsCallbackApi, map: GoogleMapDelegate) :
    ShapesController<PolylineController>(flutterApi, map, app.delegates.PolylineDelegate.DESCRIPTOR) {
    override fun create(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject) =
        PolylineController(dartId, mapObject, fields)
}

class CirclesController(flutterApi: MapsCallbackApi, map: GoogleMapDelegate) :
    ShapesController<CircleController>(flutterApi, map, app.delegates.CircleDelegate.DESCRIPTOR) {
    override fun create(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject) =
        CircleController(dartId, mapObject, fields)
}

class GroundOverlaysController(flutterApi: MapsCallbackApi, map: GoogleMapDelegate) :
    ShapesController<ShapeController>(flutterApi, map, app.delegates.GroundOverlayDelegate.DESCRIPTOR) {
    override fun create(dartId: String, mapObject: GoogleMapDelegate.MapObject, fields: PlatformObject) =
        ShapeController(dartId, mapObject, fields)
}
