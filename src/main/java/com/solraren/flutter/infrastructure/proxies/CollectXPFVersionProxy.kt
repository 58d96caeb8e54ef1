/*
 * Reports a version string to telemetry through a single collect call; the companion factory
 * builds the implementation around the default telemetry bridge unless another is passed in.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.TelemetryInterfaceBridge

internal interface CollectXPFVersionProxy {
  fun collect(version: String)

  companion object Factory {
    fun default(
        telemetryInterfaceBridge:
            TelemetryInterfaceBridge =
            TelemetryInterfaceBridge.FACTORY.default_(),
    ): CollectXPFVersionProxy = CollectXPFVersionProxyImpl(telemetryInterfaceBridge)
  }
}
