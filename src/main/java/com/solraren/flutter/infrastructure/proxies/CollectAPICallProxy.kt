/*
 * Records an API call by name through TelemetryInterfaceBridge; Factory.default builds a
 * CollectAPICallProxyImpl around the given bridge or the one from
 * TelemetryInterfaceBridge.FACTORY.default_().
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.TelemetryInterfaceBridge

interface CollectAPICallProxy {
    fun collect(name: String)

    companion object Factory {
        fun default(
            telemetryInterfaceBridge: TelemetryInterfaceBridge = TelemetryInterfaceBridge.FACTORY.default_()
        ): CollectAPICallProxy {
            return CollectAPICallProxyImpl(telemetryInterfaceBridge)
        }
    }
}
