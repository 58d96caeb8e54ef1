package messages

import app.mapsplugin.CameraApiImpl
import app.mapsplugin.FirestoreErrorHandler
import app.mapsplugin.ValueCodec
import com.google.android.gms.maps.model.CameraPosition

/** google_maps_flutter_android's pigeon APIs as core/j_2's kinds 5 and 6 take them, and its error reply. */
object Messages {
    /** A MapsApi method that updates one kind of map object from three lists (to add, to change, ids to remove). */
    interface ListsApi

    /** A MapsInspectorApi method that reads one value of the map. */
    interface InfoApi

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = FirestoreErrorHandler.wrapError(error)
}

/**
 * A map controller's host methods for j_2: [update] runs the controller's MapsApi method [method]
 * (updateMarkers, updateCircles, ...), and [source] reads the map's camera position.
 */
open class HostApiImpl(@JvmField val controller: CameraApiImpl, private val method: String) : Messages.ListsApi, Messages.InfoApi {
    @JvmField
    val source = ValueSource { controller.googleMap.getCameraPosition() }

    fun update(toAdd: List<Any?>?, toChange: List<Any?>?, idsToRemove: List<Any?>?) {
        controller.mapsApi().getValue(method)(listOf(toAdd.orEmpty(), toChange.orEmpty(), idsToRemove.orEmpty()))
    }

    fun interface ValueSource {
        fun read(): Any?
    }
}

/** The map's values as the pigeon messages carry them. */
object Converters {
    @JvmStatic
    fun convert(value: Any?): Any? = ValueCodec.cameraPositionToPigeon(value as CameraPosition)
}
