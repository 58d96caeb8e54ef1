/*
 * Connects a Flutter method channel to a CarrierInfoHandler and keeps the handler's activity
 * reference in step with the Flutter activity lifecycle. Attaching to the engine creates the
 * channel and the handler and gives the handler the application context and the telephony service.
 * The activity is set only when an activity attaches and is cleared when it detaches, including
 * across configuration changes. Permission results are routed to the handler, which is told of
 * denials for request codes 0, 1 and 2. Detaching from the engine drops the channel and the
 * handler, so later callbacks find no handler and do nothing.
 */
package app.carrier

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

public class CarrierInfoPlugin : FlutterPlugin, PluginRegistry.RequestPermissionsResultListener, ActivityAware {
  var channel: MethodChannel? = null
  var handler: CarrierInfoHandler? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(binding.binaryMessenger, "plugins.chizi.tech/carrier_info")

    val context: Context = binding.applicationContext
    val carrierInfoHandler = CarrierInfoHandler()
    // No activity exists yet at engine attach; onAttachedToActivity fills it in later.
    carrierInfoHandler.activity = null
    carrierInfoHandler.context = context
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    carrierInfoHandler.telephonyManager = telephonyManager
    handler = carrierInfoHandler
    channel?.setMethodCallHandler(carrierInfoHandler)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    val carrierInfoHandler = handler
    if (carrierInfoHandler != null) {
      carrierInfoHandler.activity = binding.activity
    }
    // The plugin registers itself, so permission results from this activity reach
    // onRequestPermissionsResult.
    binding.addRequestPermissionsResultListener(this)
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onDetachedFromActivity() {
    val carrierInfoHandler = handler
    if (carrierInfoHandler != null) {
      carrierInfoHandler.activity = null
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Clearing the call handler first keeps the channel from delivering calls to the discarded
    // handler.
    channel?.setMethodCallHandler(null)
    channel = null
    handler = null
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
    val carrierInfoHandler = handler
    if (carrierInfoHandler != null) {
      // A granted request has nothing waiting on it here, and counts as consumed.
      when (requestCode) {
        0 -> {
          // An empty grantResults array gives null from firstOrNull, so it is treated as a denial.
          if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) return true
          carrierInfoHandler.onPermissionDenied(0)
        }
        1 -> {
          if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) return true
          carrierInfoHandler.onPermissionDenied(1)
        }
        2 -> {
          if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) return true
          carrierInfoHandler.onPermissionDenied(2)
        }
      }
    }
    // Unknown request codes, and results arriving with no handler, are also reported as consumed.
    return true
  }
}
