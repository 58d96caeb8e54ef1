/*
 * Implements CollectAPICallProxy by forwarding the call name unchanged to telemetryCollectApiCall
 * on the injected telemetry bridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.TelemetryInterfaceBridge

class CollectAPICallProxyImpl(private val telemetryInterfaceBridge: TelemetryInterfaceBridge) :
    CollectAPICallProxy {

    override fun collect(name: String) {
        telemetryInterfaceBridge.telemetryCollectApiCall(name)
    }
}
