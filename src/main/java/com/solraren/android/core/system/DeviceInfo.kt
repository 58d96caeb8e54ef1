/*
 * Reads device and app facts from the Application it holds. Build information comes from the
 * package manager once and is then kept. Orientation, density, OS release and network type are
 * read afresh on each call, so they follow later changes.
 */
package com.solraren.android.core.system

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import kotlin.math.roundToInt

/**
 * What the SDK reads about the device and the app: build information, screen density,
 * orientation and the active network.
 */
class DeviceInfo(private val application: Application) {

    enum class Orientation { PORTRAIT, LANDSCAPE }

    class BuildInformation(
        val applicationVersionCode: Long,
        val applicationVersionName: String,
        val packageName: String,
    )

    /**
     * Runs on first access only. If the package manager has no entry for the app's own package,
     * the version code is 0 and the name is empty. The package name still comes from the
     * application.
     */
    val buildInformation: BuildInformation by lazy {
        val info = try {
            application.packageManager.getPackageInfo(application.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        BuildInformation(
            applicationVersionCode = info?.longVersionCode ?: 0L,
            applicationVersionName = info?.versionName.orEmpty(),
            packageName = application.packageName,
        )
    }

    /**
     * Only landscape is reported as such; any other value, even an undefined one, counts as
     * portrait.
     */
    val orientation: Orientation
        get() = if (application.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientation.LANDSCAPE
        } else {
            Orientation.PORTRAIT
        }

    val osVersion: String get() = Build.VERSION.RELEASE.orEmpty()

    /**
     * Divides by display density and rounds to nearest, e.g. 301 px at density 2.625 is 114.67, so
     * 115 dp.
     */
    fun pixelsToDp(pixels: Int): Int =
        (pixels / application.resources.displayMetrics.density).roundToInt()

    /**
     * Checks go in order. A missing service gives CONNECTIVITY_ERROR and no capabilities gives
     * OFFLINE. A network with several transports reports Wi-Fi first, then cellular, then
     * Ethernet; any other transport counts as OFFLINE.
     */
    fun getActiveConnectionType(): ConnectionType {
        return try {
            val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return ConnectionType.CONNECTIVITY_ERROR
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                ?: return ConnectionType.OFFLINE
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
                else -> ConnectionType.OFFLINE
            }
        } catch (e: SecurityException) {
            // A SecurityException, as when the network-state permission is missing, becomes
            // CONNECTIVITY_ERROR instead of reaching the caller.
            ConnectionType.CONNECTIVITY_ERROR
        }
    }
}
