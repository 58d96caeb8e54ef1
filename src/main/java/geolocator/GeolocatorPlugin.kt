/*
 * Answers geolocator's Android method channel. Each call first builds a location client, then
 * answers from the app context's permission state or hands the result to the client or the
 * activity. A permission request needs an attached activity and parks its result in one field
 * until onRequestPermissionsResult answers it with the freshly read level. The activity callbacks
 * keep that activity field current.
 */
package geolocator

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.camera.camera2.adapter.s_2
import androidx.camera.core.streamsharing.PigeonMessageHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import location.StatusRequest

/**
 * geolocator: the method channel `flutter.baseflow.com/geolocator_android`: location permission
 * (checked and asked for), the location-service check, the last known and the current position.
 */
class GeolocatorPlugin : FlutterPlugin, ActivityAware, PluginRegistry.RequestPermissionsResultListener {
    private lateinit var context: Context
    private var activity: Activity? = null
    /**
     * The single result waiting on the system permission dialog; while it is set, a second request
     * is refused with permissionRequestInProgress.
     */
    private var pendingPermission: MethodChannel.Result? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        // Every call builds its own client before dispatch, even for methods that never use it,
        // with forceLocationManager false when Dart leaves it out.
        MethodChannel(binding.binaryMessenger, "flutter.baseflow.com/geolocator_android").setMethodCallHandler { call, result ->
            val client = LocationClient.create(context, call.argument<Boolean>("forceLocationManager") ?: false)
            val error = s_2 { e -> result.error(e.toString(), e.description(), null) }
            // Only a level of WHILE_IN_USE (2) or ALWAYS (3) reaches the client's position calls;
            // DENIED (0) takes the permissionDenied path instead.
            when (call.method) {
                "checkPermission" -> result.success(permission())
                "requestPermission" -> requestPermission(result)
                "isLocationServiceEnabled" -> client.isLocationServiceEnabled(StatusRequest(result))
                "getLocationAccuracy" -> result.success(if (granted(Manifest.permission.ACCESS_FINE_LOCATION)) 1 else 0)
                "getLastKnownPosition" -> if (permission() < WHILE_IN_USE) error.b(GeolocatorErrors.permissionDenied)
                    else client.getLastKnownPosition(PigeonMessageHandler(result, 0), error)
                "getCurrentPosition" -> if (permission() < WHILE_IN_USE) error.b(GeolocatorErrors.permissionDenied)
                    else client.getCurrentPosition(PigeonMessageHandler(result, 0), error)
                else -> result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    private fun granted(permission: String) = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** 0 denied, 2 while in use, 3 always. */
    private fun permission(): Int = when {
        // Either foreground grant passes this case; for example, coarse only on API 30 without the
        // background grant gives WHILE_IN_USE.
        !granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION) -> DENIED
        // Below API 29 there is no separate background permission, so a foreground grant alone
        // counts as ALWAYS.
        android.os.Build.VERSION.SDK_INT >= 29 && !granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> WHILE_IN_USE
        else -> ALWAYS
    }

    private fun requestPermission(result: MethodChannel.Result) {
        // The permission dialog needs an activity, so without one the call fails at once with
        // activityMissing.
        val activity = activity ?: return GeolocatorErrors.activityMissing.let { result.error(it.toString(), it.description(), null) }
        if (pendingPermission != null) {
            return GeolocatorErrors.permissionRequestInProgress.let { result.error(it.toString(), it.description(), null) }
        }
        // Stored before the dialog opens so the callback can find it; REQUEST_CODE lets that
        // callback pass over other plugins' results.
        pendingPermission = result
        activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_CODE)
    }

    /**
     * Returns false for other request codes, or when nothing is pending, so other listeners still
     * get the result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        if (requestCode != REQUEST_CODE) return false
        val result = pendingPermission ?: return false
        pendingPermission = null
        // An empty grant array means the dialog was cancelled and counts as denial; otherwise the
        // level is read again from the context rather than from grantResults.
        if (grantResults.isEmpty()) {
            GeolocatorErrors.permissionDenied.let { result.error(it.toString(), it.description(), null) }
        } else {
            result.success(permission())
        }
        return true
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        binding.addRequestPermissionsResultListener(this)
    }

    /**
     * A configuration change runs the same detach and attach paths, so activity stays null in
     * between and requests made then fail with activityMissing.
     */
    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activity = null
    }

    private companion object {
        const val DENIED = 0
        const val WHILE_IN_USE = 2
        const val ALWAYS = 3
        const val REQUEST_CODE = 109
    }
}
