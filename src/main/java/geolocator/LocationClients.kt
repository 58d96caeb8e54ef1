package geolocator

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.camera.camera2.adapter.s_2
import androidx.camera.core.impl.b_2
import app.callbacks.MultiCallbackAdapter
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task
import location.LocationCallback
import location.StatusRequest

/** Where positions come from: Play services' fused location where Play services is installed, else the platform's LocationManager. */
interface LocationClient {
    fun isLocationServiceEnabled(request: StatusRequest)

    fun getLastKnownPosition(callback: LocationCallback, error: s_2)

    fun getCurrentPosition(callback: LocationCallback, error: s_2)

    companion object {
        @JvmStatic
        fun create(context: Context, forceLocationManager: Boolean): LocationClient =
            if (!forceLocationManager && hasPlayServices(context)) FusedLocationClient(context) else LocationManagerClient(context)

        private fun hasPlayServices(context: Context): Boolean = try {
            context.packageManager.getPackageInfo("com.google.android.gms", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

class FusedLocationClient(private val context: Context) : LocationClient {
    private val client = LocationServices.getFusedLocationProviderClient(context)

    /** Asks Play services' settings which providers are usable; either will do (core/impl/b_2 kind 2 answers). */
    @Suppress("UNCHECKED_CAST")
    override fun isLocationServiceEnabled(request: StatusRequest) {
        (LocationServices.getSettingsClient(context).checkLocationSettings(LocationSettingsRequest.Builder().build()) as Task<Any?>)
            .addOnCompleteListener(b_2(request, 2))
    }

    override fun getLastKnownPosition(callback: LocationCallback, error: s_2) {
        // A failure is told to Dart by app/callbacks/MultiCallbackAdapter's failure listener (it has no kind of its own).
        client.lastLocation.addOnSuccessListener { callback.onLocation(it) }.addOnFailureListener(MultiCallbackAdapter(error, 0))
    }

    override fun getCurrentPosition(callback: LocationCallback, error: s_2) {
        client.getCurrentLocation(100, null).addOnSuccessListener { callback.onLocation(it) }
            .addOnFailureListener { error.b(GeolocatorErrors.errorWhileAcquiringPosition) }
    }
}

class LocationManagerClient(context: Context) : LocationClient {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun isLocationServiceEnabled(request: StatusRequest) {
        request.methodResult.success(manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    /** The most recent position any provider holds. */
    override fun getLastKnownPosition(callback: LocationCallback, error: s_2) {
        callback.onLocation(manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
    }

    /** A fresh position from GPS, else the network; with neither enabled, the location services are off. */
    override fun getCurrentPosition(callback: LocationCallback, error: s_2) {
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).firstOrNull { manager.isProviderEnabled(it) }
            ?: return error.b(GeolocatorErrors.locationServicesDisabled)
        // A position the provider took in the last half minute is current; else the next one is waited for.
        val last = manager.getLastKnownLocation(provider)
        if (last != null && SystemClock.elapsedRealtimeNanos() - last.elapsedRealtimeNanos < 30_000_000_000L) {
            callback.onLocation(last)
        } else {
            @Suppress("DEPRECATION")
            manager.requestSingleUpdate(provider, { location -> callback.onLocation(location) }, Looper.getMainLooper())
        }
    }
}
