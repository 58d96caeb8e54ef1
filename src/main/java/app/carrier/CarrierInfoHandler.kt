/*
 * Answers a Flutter method channel with SIM and network operator details. Every call is passed to
 * DispatchTask together with this handler and the channel result. The owner must set
 * telephonyManager before getAndroidInfo is reached.
 */
package app.carrier

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Answers the carrier info channel: `getAndroidInfo` reads the TelephonyManager, other methods are not implemented. */
class CarrierInfoHandler : MethodChannel.MethodCallHandler {
  var activity: Activity? = null
  var context: Context? = null
  var telephonyManager: TelephonyManager? = null

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    DispatchTask(call, this, result, 0).run()
  }

  fun getAndroidInfo(result: MethodChannel.Result) {
    // If telephonyManager is still null, the !! throws a NullPointerException instead of sending a
    // reply.
    val manager = telephonyManager!!
    // The SIM operator string is the 3-digit country code followed by the network code, so take(3)
    // and drop(3) split it. For example, "310260" gives "310" and "260", and a null or empty
    // operator gives two empty strings.
    val simOperator = manager.simOperator.orEmpty()
    result.success(
      mapOf(
        "carrierName" to manager.simOperatorName,
        "isoCountryCode" to manager.simCountryIso,
        "mobileCountryCode" to simOperator.take(3),
        "mobileNetworkCode" to simOperator.drop(3),
        "networkOperatorName" to manager.networkOperatorName,
        "networkCountryIso" to manager.networkCountryIso,
        "networkOperator" to manager.networkOperator,
        "phoneType" to manager.phoneType,
        "simState" to manager.simState
      )
    )
  }

  fun onPermissionDenied(requestCode: Int) {
    Log.w("CarrierInfoHandler", "Permission denied for request $requestCode")
  }
}
