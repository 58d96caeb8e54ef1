/*
 * Runs one queued job, choosing it by the task code and casting the three untyped fields to the
 * types that job needs.
 */
package app.carrier

import com.google.firebase.perf.session.gauges.GaugeManager

import gauges.GaugeCallback

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/// Runs either a carrier info method call (task 0) or a gauge collection job (any other task).
class DispatchTask(
  val callback: Any?,
  val payload: Any?,
  val handler: Any?,
  val task: Int
) : Runnable {

  override fun run() {
    when (task) {
      0 -> {
        // A mismatched field throws ClassCastException here, outside the try, so no result is
        // sent.
        val call = callback as MethodCall
        val carrierInfoHandler = payload as CarrierInfoHandler
        val result = handler as MethodChannel.Result
        if (call.method == "getAndroidInfo") {
          try {
            carrierInfoHandler.getAndroidInfo(result)
          } catch (e: Exception) {
            result.error("no_carrier_name", "No carrier name", e.toString())
          }
        } else {
          result.notImplemented()
        }
      }
      else -> GaugeManager.d(callback as GaugeManager, payload as String, handler as GaugeCallback)
    }
  }
}
