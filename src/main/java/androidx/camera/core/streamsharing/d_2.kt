package androidx.camera.core.streamsharing

import android.location.Location
import io.flutter.plugin.common.MethodChannel
import location.LocationCodec

/** A geolocator position callback under a kind: kind 2 answers the method call's result (b) with the position as a map. */
class d_2(@JvmField val kind: Int, @JvmField val b: Any?, @JvmField val c: Any?) {
    fun a(location: Location?) {
        (b as MethodChannel.Result).success(LocationCodec.encode(location))
    }
}
