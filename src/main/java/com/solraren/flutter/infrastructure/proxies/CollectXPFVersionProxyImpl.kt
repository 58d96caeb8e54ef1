/*
 * Each collect call sets two telemetry values: the given version, and the type as the fixed string
 * "flutter".
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.TelemetryInterfaceBridge

internal class CollectXPFVersionProxyImpl(
    private val telemetryInterfaceBridge: TelemetryInterfaceBridge
) : CollectXPFVersionProxy {
  override fun collect(version: String) {
    telemetryInterfaceBridge.telemetrySetXPFVersion(version)
    telemetryInterfaceBridge.telemetrySetXPFType("flutter")
  }
}
