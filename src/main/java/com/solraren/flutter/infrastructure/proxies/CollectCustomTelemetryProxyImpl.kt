/*
 * Implements CollectCustomTelemetryProxy by passing the name and the value, unchanged and in that
 * order, to the bridge's telemetryCollect.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.TelemetryInterfaceBridge

class CollectCustomTelemetryProxyImpl(
    private val telemetryInterfaceBridge: TelemetryInterfaceBridge
) : CollectCustomTelemetryProxy {

    override fun collect(name: String, value: String) {
        telemetryInterfaceBridge.telemetryCollect(name, value)
    }
}
