// Stand-in for Play services' fused location (it needs Play services on the device): the fused provider is the platform's LocationManager.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import settings.SettingsResult

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}

/** Positions from the best enabled platform provider. */
class FusedLocationProviderClient(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The latest position any provider holds, or null. */
    val lastLocation: Task<Location?>
        get() = Tasks.forResult(PROVIDERS.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })

    /** A fresh position from the first enabled provider; fails when none is enabled. */
    fun getCurrentLocation(priority: Int, cancellationToken: Any?): Task<Location?> {
        val provider = PROVIDERS.firstOrNull { it != LocationManager.PASSIVE_PROVIDER && manager.isProviderEnabled(it) }
            ?: return Tasks.forException(IllegalStateException("Location services are disabled"))
        val last = manager.getLastKnownLocation(provider)
        if (last != null && SystemClock.elapsedRealtimeNanos() - last.elapsedRealtimeNanos < 30_000_000_000L) {
            return Tasks.forResult(last)
        }
        val source = TaskCompletionSource<Location?>()
        @Suppress("DEPRECATION")
        manager.requestSingleUpdate(provider, { location: Location -> source.trySetResult(location) }, Looper.getMainLooper())
        return source.task
    }

    private companion object {
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
    }
}

/** Answers a settings check with the providers that are enabled. */
class SettingsClient(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun checkLocationSettings(request: LocationSettingsRequest): Task<SettingsResult> = Tasks.forResult(SettingsResult(
        SettingsResult.Response(SettingsResult.States(manager.isProviderEnabled(LocationManager.GPS_PROVIDER),
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))))
}

class LocationSettingsRequest private constructor() {
    class Builder {
        fun build() = LocationSettingsRequest()
    }
}
