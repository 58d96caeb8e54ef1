package app.mapsplugin

import app.callbacks.ReplyCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * google_maps_flutter_android's pigeon messages: the codec's own types, the errors a host call
 * replies with, and MapsCallbackApi, the calls towards Dart.
 */
object FirestoreErrorHandler {
    /** An error that reaches Dart with its own code, message and details. */
    open class ApiError(val code: String?, override val message: String?, val details: Any?) : RuntimeException(message)

    /** The same error under the names other handlers raise it by. */
    class PigeonError(code: String?, message: String?, details: Any?) : ApiError(code, message, details)

    class MapError(code: String?, message: String?, details: Any?) : ApiError(code, message, details)

    class Error(code: String?, message: String?, details: Any?) : ApiError(code, message, details)

    /** A host call's error reply: [code, message, details]. */
    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> =
        if (error is ApiError) {
            arrayListOf(error.code, error.message, error.details)
        } else {
            arrayListOf(error.javaClass.simpleName, error.toString(),
                "Cause: " + error.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(error))
        }

    /** MapsInspectorApi, the host API whose getters read the map's settings; the map controller implements it. */
    interface HostApi

    /** MapsApi, the map's host API, under the names the merged handlers cast the map controller to. */
    interface PigeonCallbackApi

    interface PigeonUpdateApi

    interface PigeonResultApi

    interface ListsApi

    interface InfoApi

    @JvmStatic
    fun createConnectionError(channelName: String): ApiError =
        ApiError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")

    data class PlatformLatLng(val latitude: Double, val longitude: Double) {
        fun toList(): List<Any?> = listOf(latitude, longitude)
    }

    data class PlatformCameraPosition(val bearing: Double, val target: PlatformLatLng, val tilt: Double, val zoom: Double) {
        fun toList(): List<Any?> = listOf(bearing, target, tilt, zoom)
    }

    /**
     * Any other type of the codec, kept as its fields: a marker [markerId, position, title,
     * snippet, clusterManagerId], a polygon, polyline, circle or ground overlay [id, ...], a
     * cluster manager [clusterManagerId], a camera update [kind, arguments...], a map
     * configuration [trackCameraPosition, compassEnabled, mapToolbarEnabled,
     * rotateGesturesEnabled, scrollGesturesEnabled, tiltGesturesEnabled, zoomControlsEnabled,
     * zoomGesturesEnabled, myLocationButtonEnabled, buildingsEnabled, trafficEnabled,
     * liteModeEnabled], the view's creation parameters [mapId, initialCameraPosition,
     * mapConfiguration, markers, polygons, polylines, circles, clusterManagers], a cluster
     * [clusterManagerId, position, markerIds], a renderer type [index].
     */
    data class PlatformObject(val type: Int, val fields: List<Any?>) {
        operator fun get(index: Int): Any? = fields.getOrNull(index)
    }

    /** A camera update [kind, arguments...] (newCameraPosition, newLatLng, newLatLngZoom, zoomTo, zoomBy, zoomIn, zoomOut, scrollBy). */
    class CameraUpdateMessage(val fields: List<Any?>)

    /** The map renderer Dart prefers or is told of (codec type 141, by index). */
    enum class RendererType { LEGACY, LATEST }

    const val CAMERA_POSITION = 129
    const val LAT_LNG = 130
    const val MARKER = 131
    const val POLYGON = 132
    const val POLYLINE = 133
    const val CIRCLE = 134
    const val GROUND_OVERLAY = 135
    const val CLUSTER_MANAGER = 136
    const val CAMERA_UPDATE = 137
    const val MAP_CONFIGURATION = 138
    const val VIEW_CREATION_PARAMS = 139
    const val CLUSTER = 140
    const val RENDERER_TYPE = 141
    const val LAT_LNG_BOUNDS = 142
    const val POINT = 144

    object PigeonCodec : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
            val kind = type.toInt() and 0xff
            if (kind < 129) return super.readValueOfType(type, buffer)
            val value = readValue(buffer)
            val fields = value as? List<*> ?: listOf(value)
            return when (kind) {
                LAT_LNG -> PlatformLatLng((fields[0] as Number).toDouble(), (fields[1] as Number).toDouble())
                CAMERA_POSITION -> PlatformCameraPosition((fields[0] as Number).toDouble(), fields[1] as PlatformLatLng,
                    (fields[2] as Number).toDouble(), (fields[3] as Number).toDouble())
                CAMERA_UPDATE -> CameraUpdateMessage(fields)
                RENDERER_TYPE -> RendererType.values()[(fields[0] as Number).toInt()]
                else -> PlatformObject(kind, fields)
            }
        }

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            when (value) {
                is PlatformLatLng -> { stream.write(LAT_LNG); writeValue(stream, value.toList()) }
                is PlatformCameraPosition -> { stream.write(CAMERA_POSITION); writeValue(stream, value.toList()) }
                is RendererType -> { stream.write(RENDERER_TYPE); writeValue(stream, value.ordinal.toLong()) }
                is PlatformObject -> {
                    stream.write(value.type)
                    writeValue(stream, if (value.type == RENDERER_TYPE) value.fields[0] else value.fields)
                }
                else -> super.writeValue(stream, value)
            }
        }
    }

    /** The calls towards Dart, on `dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.<method><suffix>`. */
    class MapsCallbackApi(@JvmField val binaryMessenger: BinaryMessenger, messageChannelSuffix: String) {
        @JvmField
        val messageChannelSuffix: String = if (messageChannelSuffix.isEmpty()) "" else ".$messageChannelSuffix"

        /** Sends one call; Dart's reply goes to the callback through the reply handler. */
        fun send(method: String, arguments: List<Any?>?, callback: ReplyCallback) {
            val channelName = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.$method$messageChannelSuffix"
            BasicMessageChannel<Any?>(binaryMessenger, channelName, PigeonCodec)
                .send(arguments?.let { ArrayList(it) }, CircleTapReplyHandler(callback, channelName))
        }
    }
}
