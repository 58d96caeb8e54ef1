package app.mapsplugin

import app.mapsplugin.FirestoreErrorHandler.PlatformCameraPosition
import app.mapsplugin.FirestoreErrorHandler.PlatformLatLng
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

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
}
