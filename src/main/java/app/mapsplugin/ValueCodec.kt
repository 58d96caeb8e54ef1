package app.mapsplugin

import android.graphics.Point
import app.mapsplugin.FirestoreErrorHandler.ApiError
import app.mapsplugin.FirestoreErrorHandler.CameraUpdateMessage
import app.mapsplugin.FirestoreErrorHandler.PlatformCameraPosition
import app.mapsplugin.FirestoreErrorHandler.PlatformLatLng
import com.braintreepayments.api.v6_2
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import mapsdk.GoogleMapDelegate

/** Converts between the map's values and the pigeon messages. */
object ValueCodec {
    @JvmStatic
    fun latLngToPigeon(latLng: LatLng): PlatformLatLng = PlatformLatLng(latLng.latitude, latLng.longitude)

    @JvmStatic
    fun latLngFromPigeon(latLng: PlatformLatLng): LatLng = LatLng(latLng.latitude, latLng.longitude)

    @JvmStatic
    fun cameraPositionToPigeon(position: CameraPosition): PlatformCameraPosition =
        PlatformCameraPosition(position.bearing.toDouble(), latLngToPigeon(position.target), position.tilt.toDouble(),
            position.zoom.toDouble())

    /** A camera position for Dart, as the handler that reads the map's camera converts it. */
    @JvmStatic
    fun convert(position: CameraPosition): PlatformCameraPosition = cameraPositionToPigeon(position)

    @JvmStatic
    fun cameraPositionFromPigeon(position: PlatformCameraPosition): CameraPosition =
        CameraPosition(latLngFromPigeon(position.target), position.zoom.toFloat(), position.tilt.toFloat(),
            position.bearing.toFloat())

    /**
     * The map's CameraUpdate for a pigeon camera update: the wrapped step from the map's camera to the
     * next (a scroll's pixels are logical, times the density). An unknown kind is refused here.
     */
    @JvmStatic
    fun toCameraUpdate(update: CameraUpdateMessage, density: Float): v6_2 {
        val arguments = update.fields
        fun number(index: Int) = (arguments[index] as Number).toFloat()
        val next: (GoogleMapDelegate) -> CameraPosition = when (arguments[0]) {
            "newCameraPosition" -> { _ -> cameraPositionFromPigeon(arguments[1] as PlatformCameraPosition) }
            "newLatLng" -> { map -> map.getCameraPosition().let { CameraPosition(latLngFromPigeon(arguments[1] as PlatformLatLng), it.zoom, it.tilt, it.bearing) } }
            "newLatLngZoom" -> { map -> map.getCameraPosition().let { CameraPosition(latLngFromPigeon(arguments[1] as PlatformLatLng), number(2), it.tilt, it.bearing) } }
            "zoomTo" -> { map -> map.getCameraPosition().let { CameraPosition(it.target, number(1), it.tilt, it.bearing) } }
            "zoomBy" -> { map -> map.getCameraPosition().let { CameraPosition(it.target, it.zoom + number(1), it.tilt, it.bearing) } }
            "zoomIn" -> { map -> map.getCameraPosition().let { CameraPosition(it.target, it.zoom + 1, it.tilt, it.bearing) } }
            "zoomOut" -> { map -> map.getCameraPosition().let { CameraPosition(it.target, it.zoom - 1, it.tilt, it.bearing) } }
            "scrollBy" -> { map ->
                val current = map.getCameraPosition()
                val center = map.toScreenLocation(current.target)
                CameraPosition(map.fromScreenLocation(Point(center.x + (number(1) * density).toInt(), center.y + (number(2) * density).toInt())),
                    current.zoom, current.tilt, current.bearing)
            }
            else -> throw ApiError("Invalid camera update", "Unknown camera update ${arguments[0]}", null)
        }
        return v6_2(ObjectWrapper.wrap(next))
    }
}
