// Stand-in for the Play services map renderer (the GoogleMap delegate behind the binder interfaces): keeps the camera, UI settings, markers and shapes it is given, draws them plainly, and calls the registered binder listeners as a touch or a camera move would.
package mapsdk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.os.IBinder
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.delegates.BinderStub
import app.delegates.ParcelUtils
import app.wrapper.WrappedObject
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow

class GoogleMapDelegate(context: Context, private var cameraPosition: CameraPosition) {
    /** One marker or shape; its binder answers queryLocalInterface for its own kind's descriptor. */
    class MapObject(descriptor: String, private val id: String, var position: LatLng?) : BinderStub(descriptor),
        app.delegates.MarkerDelegate, app.delegates.PolygonDelegate, app.delegates.PolylineDelegate,
        app.delegates.CircleDelegate, app.delegates.GroundOverlayDelegate {
        var infoWindowShown = false

        override fun getId(): String = id

        /** The marker delegate's showInfoWindow, under its R8 name. */
        fun e() {
            infoWindowShown = true
        }
    }

    /**
     * The binder listeners by name: mapClick, mapLongClick, markerClick, infoWindowClick, cameraMove,
     * cameraMoveStarted, and a shape kind's click (polygonClick, polylineClick, circleClick, groundoverlayClick).
     */
    private val listeners = HashMap<String, IBinder?>()
    private val objects = LinkedHashMap<String, MapObject>()
    private var nextId = 0

    /** UiSettings and layers by name (compassEnabled, zoomGesturesEnabled, trafficEnabled, ...). */
    val settings = HashMap<String, Boolean>()

    /** The map's UiSettings: its delegate (a) answers the getters over the binder. */
    class UiSettings(@JvmField val a: Any)

    /**
     * The UI settings' binder: a getter's code is answered with its setting (1 or 0), in the
     * interface's order for the codes the handlers send (19, past the listed getters, taken as the map toolbar's).
     */
    private val uiSettings = object : BinderStub(service.StatusServiceProxy.DESCRIPTOR) {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
            val name = UI_SETTING_CODES[code] ?: return false
            reply.writeNoException()
            reply.writeInt(if (settings[name] ?: true) 1 else 0)
            return true
        }
    }

    fun getService(): UiSettings = UiSettings(service.StatusServiceProxy(uiSettings))

    /** The UiSettings again, its binder behind a plain proxy. */
    fun connection(): UiSettings = UiSettings(app.maps.DelegateProxy(service.StatusServiceProxy.DESCRIPTOR, uiSettings))

    /** The same settings as the handlers that cast the delegate to app.maps.DelegateProxy read them. */
    fun settingsProxy(): UiSettings = UiSettings(app.maps.DelegateProxy(service.StatusServiceProxy.DESCRIPTOR, uiSettings))

    /** Whether the traffic layer is shown (off unless set). */
    fun isEnabled(): Boolean = settings["trafficEnabled"] ?: false

    /** Whether 3D buildings are shown (on unless set). */
    fun B1(): Boolean = settings["buildingsEnabled"] ?: true

    /** Takes a snapshot for the callback; a bitmap to draw into isn't used. */
    fun F0(callback: BinderStub, bitmap: Bitmap?) = snapshot(callback)

    fun read(): CameraPosition = cameraPosition

    val view: View = object : View(context) {
        private var downTime = 0L

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> downTime = event.eventTime
                MotionEvent.ACTION_UP -> touch(Point(event.x.toInt(), event.y.toInt()),
                    event.eventTime - downTime >= ViewConfiguration.getLongPressTimeout())
            }
            return true
        }
    }

    fun getCameraPosition(): CameraPosition = cameraPosition

    /** The renderer's projection binder: screen points travel as wrapped Points. */
    val projection: IBinder = object : BinderStub("com.google.android.gms.maps.internal.IProjectionDelegate") {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
            when (code) {
                1 -> {
                    val point = WrappedObject.unwrap(app.wrapper.WrappedObjectHandle.Stub.asInterface(data.readStrongBinder())) as Point
                    reply.writeNoException()
                    ParcelUtils.writeParcelable(reply, fromScreenLocation(point))
                }
                2 -> {
                    val latLng = ParcelUtils.readParcelable(data, LatLng.CREATOR) as LatLng
                    reply.writeNoException()
                    reply.writeStrongBinder(WrappedObject(toScreenLocation(latLng)))
                }
                3 -> {
                    reply.writeNoException()
                    ParcelUtils.writeParcelable(reply, app.model.VisibleMapRegion(fromScreenLocation(Point(0, height())),
                        fromScreenLocation(Point(width(), height())), fromScreenLocation(Point(0, 0)), fromScreenLocation(Point(width(), 0))))
                }
                else -> return false
            }
            return true
        }
    }

    /** A tile overlay; the stand-in draws no tiles, so clearing its tile cache (zzh) only counts the clears. */
    class TileOverlay(val id: String) {
        var cacheClears = 0

        fun zzh() {
            cacheClears++
        }
    }

    val tileOverlays = LinkedHashMap<String, TileOverlay>()

    /** The zoom at which the bounds fill the view less the padding. */
    private fun fittingZoom(bounds: LatLngBounds, padding: Int): Float {
        val degreesWide = (bounds.northeast.longitude - bounds.southwest.longitude).coerceAtLeast(1e-9)
        val degreesHigh = (bounds.northeast.latitude - bounds.southwest.latitude).coerceAtLeast(1e-9)
        val fit = min((width() - 2 * padding) * 360 / (256 * degreesWide), (height() - 2 * padding) * 360 / (256 * degreesHigh))
        return log2(fit).toFloat()
    }

    /** Applies a camera update the factory made, as an app's camera move does. */
    @Suppress("UNCHECKED_CAST")
    fun moveCamera(update: app.wrapper.WrappedObjectHandle) =
        moveCamera((WrappedObject.unwrap(update) as (GoogleMapDelegate, CameraPosition) -> CameraPosition)(this, cameraPosition))

    /** The map as a GoogleMap's callers reach its renderer: no binder stands between them here. */
    val delegate: GoogleMapDelegate
        get() = this

    fun setListener(name: String, listener: BinderStub?) {
        listeners[name] = listener
    }

    fun addObject(descriptor: String, position: LatLng?): MapObject {
        val prefix = descriptor.substringAfterLast(".I").removeSuffix("Delegate").lowercase()
        val mapObject = MapObject(descriptor, prefix + nextId++, position)
        objects[mapObject.getId()] = mapObject
        return mapObject
    }

    fun removeObject(id: String) {
        objects.remove(id)
    }

    /** Moves the camera as an animation by the app does: move started (reason 3), then the move. */
    fun moveCamera(position: CameraPosition) {
        call("cameraMoveStarted") { it.writeInt(3) }?.recycle()
        cameraPosition = position
        call("cameraMove") {}?.recycle()
        view.invalidate()
    }

    /** The viewport: the view's size, or the display's while the view is not laid out. */
    private fun width() = view.width.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels

    private fun height() = view.height.takeIf { it > 0 } ?: view.resources.displayMetrics.heightPixels

    /** Pixels per degree at the current zoom (256 pixels show the world at zoom 0). */
    private fun scale(): Double = 256.0 * 2.0.pow(cameraPosition.zoom.toDouble()) / 360.0

    fun toScreenLocation(latLng: LatLng): Point = Point(
        (width() / 2 + (latLng.longitude - cameraPosition.target.longitude) * scale()).toInt(),
        (height() / 2 - (latLng.latitude - cameraPosition.target.latitude) * scale()).toInt())

    fun fromScreenLocation(point: Point): LatLng = LatLng(
        cameraPosition.target.latitude - (point.y - height() / 2) / scale(),
        cameraPosition.target.longitude + (point.x - width() / 2) / scale())

    /** The markers drawn within touch reach of a point. */
    fun markersAt(point: Point): List<MapObject> = objects.values.filter { o ->
        o.interfaceDescriptor == app.delegates.MarkerDelegate.DESCRIPTOR && o.position != null &&
            toScreenLocation(o.position!!).let { abs(it.x - point.x) <= TOUCH_SLOP && abs(it.y - point.y) <= TOUCH_SLOP }
    }

    /**
     * A tap on a marker whose info window shows goes to the info-window listener; on another marker,
     * to the marker listener (which may consume it, else the info window opens); on a shape's
     * position, to that shape kind's listener; else to the map.
     */
    fun touch(point: Point, longPress: Boolean) {
        val latLng = fromScreenLocation(point)
        if (longPress) {
            call("mapLongClick") { ParcelUtils.writeParcelable(it, latLng) }?.recycle()
            return
        }
        val marker = markersAt(point).firstOrNull()
        if (marker != null && marker.infoWindowShown) {
            call("infoWindowClick") { it.writeStrongBinder(marker) }?.recycle()
            return
        }
        if (marker != null) {
            val reply = call("markerClick") { it.writeStrongBinder(marker) }
            val consumed = reply != null && reply.readInt() != 0
            reply?.recycle()
            if (!consumed) marker.infoWindowShown = true
            return
        }
        val shape = objects.values.firstOrNull { o ->
            o.interfaceDescriptor != app.delegates.MarkerDelegate.DESCRIPTOR && o.position != null &&
                toScreenLocation(o.position!!).let { abs(it.x - point.x) <= TOUCH_SLOP && abs(it.y - point.y) <= TOUCH_SLOP }
        }
        if (shape != null) {
            call(shape.getId().trimEnd { it.isDigit() } + "Click") { it.writeStrongBinder(shape) }?.recycle()
            return
        }
        call("mapClick") { ParcelUtils.writeParcelable(it, latLng) }?.recycle()
    }

    /** Draws the map plainly and hands the bitmap to the callback (code 2, as a wrapped object). */
    fun snapshot(callback: BinderStub) {
        val bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(0xAA, 0xD3, 0xDF))
        val paint = Paint().apply { color = Color.RED }
        for (o in objects.values) {
            val p = o.position?.let { toScreenLocation(it) } ?: continue
            canvas.drawRect(p.x - 4f, p.y - 4f, p.x + 4f, p.y + 4f, paint)
        }
        transact(callback, 2) { it.writeStrongBinder(WrappedObject(bitmap)) }?.recycle()
    }

    private fun call(name: String, write: (Parcel) -> Unit): Parcel? {
        val listener = listeners[name] ?: return null
        return transact(listener, 1, write)
    }

    private fun transact(binder: IBinder, code: Int, write: (Parcel) -> Unit): Parcel? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken(binder.interfaceDescriptor!!)
        write(data)
        data.setDataPosition(0)
        binder.transact(code, data, reply, 0)
        data.recycle()
        reply.setDataPosition(0)
        reply.readException()
        return reply
    }

    companion object {
        const val TOUCH_SLOP = 24


        /**
         * The renderer's camera update factory binder, one for all maps as Play services' is: each update comes back
         * as a wrapped change of a map's camera position.
         */
        @JvmField
        val cameraUpdateFactory: IBinder = object : BinderStub("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate") {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
                val update: (GoogleMapDelegate, CameraPosition) -> CameraPosition = when (code) {
                    1 -> { _, p -> at(p, p.target, p.zoom + 1) }
                    2 -> { _, p -> at(p, p.target, p.zoom - 1) }
                    3 -> {
                        val x = data.readFloat()
                        val y = data.readFloat();
                        { m, p -> at(p, m.fromScreenLocation(Point(m.width() / 2 + x.toInt(), m.height() / 2 + y.toInt())), p.zoom) }
                    }
                    4 -> data.readFloat().let { by -> { _, p -> at(p, p.target, p.zoom + by) } }
                    5 -> data.readFloat().let { to -> { _, p -> at(p, p.target, to) } }
                    6 -> data.readFloat().also { data.readInt(); data.readInt() }.let { by -> { _, p -> at(p, p.target, p.zoom + by) } }
                    7 -> (ParcelUtils.readParcelable(data, CameraPosition.CREATOR) as CameraPosition).let { next -> { _, _ -> next } }
                    8 -> (ParcelUtils.readParcelable(data, LatLng.CREATOR) as LatLng).let { target -> { _, p -> at(p, target, p.zoom) } }
                    9 -> (ParcelUtils.readParcelable(data, LatLng.CREATOR) as LatLng).let { target ->
                        data.readFloat().let { zoom -> { _, p -> at(p, target, zoom) } }
                    }
                    10 -> (ParcelUtils.readParcelable(data, LatLngBounds.CREATOR) as LatLngBounds).let { bounds ->
                        data.readInt().let { padding -> { m, p -> at(p, bounds.center, m.fittingZoom(bounds, padding)) } }
                    }
                    else -> return false
                }
                reply.writeNoException()
                reply.writeStrongBinder(WrappedObject(update))
                return true
            }
        }

        private fun at(p: CameraPosition, target: LatLng, zoom: Float) = CameraPosition(target, zoom, p.tilt, p.bearing)

        val UI_SETTING_CODES = mapOf(11 to "myLocationButtonEnabled", 12 to "scrollGesturesEnabled", 15 to "rotateGesturesEnabled",
            19 to "mapToolbarEnabled")
    }
}
