/*
 * Records a custom telemetry name and value pair through TelemetryInterfaceBridge; Factory.default
 * wraps the given bridge, or TelemetryInterfaceBridge.FACTORY.default_() when none is passed, in
 * CollectCustomTelemetryProxyImpl.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.TelemetryInterfaceBridge

interface CollectCustomTelemetryProxy {
    fun collect(name: String, value: String)

    companion object Factory {
        fun default(
            telemetryInterfaceBridge: TelemetryInterfaceBridge =
                TelemetryInterfaceBridge.FACTORY.default_()
        ): CollectCustomTelemetryProxy {
            return CollectCustomTelemetryProxyImpl(telemetryInterfaceBridge)
        }
    }
}
