/*
 * Forwards the four TelemetryInterfaceBridge calls to static methods of Telemetry, found by
 * reflection under each channel's name. Each call repeats the lookup, so a missing method fails
 * only when it is called, with a NoSuchMethodException.
 */
package com.solraren.flutter.infrastructure.bridges

import com.solraren.android.internal.core.telemetry.Telemetry

/**
 * Calls the SDK's Telemetry by reflection, looking each method up by its
 * TelemetryInterfaceChannel name.
 */
internal class TelemetryInterfaceBridgeImpl : TelemetryInterfaceBridge {
  private fun call(channel: TelemetryInterfaceChannel, vararg args: String) {
    // There is one String parameter per argument, so the target must take exactly that many
    // Strings; COLLECT needs (String, String).
    val types = Array<Class<*>>(args.size) { String::class.java }
    val method = Telemetry::class.java.getDeclaredMethod(channel.value, *types)
    method.isAccessible = true
    method.invoke(null, *args)
  }

  override fun telemetrySetXPFVersion(xpfVersion: String) = call(TelemetryInterfaceChannel.XPF_VERSION_SETTER, xpfVersion)

  override fun telemetrySetXPFType(xpfType: String) = call(TelemetryInterfaceChannel.XPF_TYPE_SETTER, xpfType)

  override fun telemetryCollectApiCall(apiCall: String) = call(TelemetryInterfaceChannel.COLLECT_API_CALL, apiCall)

  override fun telemetryCollect(key: String, value: String) = call(TelemetryInterfaceChannel.COLLECT, key, value)
}
