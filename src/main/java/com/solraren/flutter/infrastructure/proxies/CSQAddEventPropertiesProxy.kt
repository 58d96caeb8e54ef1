/*
 * Declares adding event properties from a map whose values may be null. Factory.default returns
 * the implementation only for a CSQSDKBridge, by default the shared instance; any other bridge
 * type throws ProxyNotFoundForBridge with its simple class name.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQAddEventPropertiesProxy {
    fun add(properties: Map<String, Any?>)

    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance(),
        ): CSQAddEventPropertiesProxy = if (solrarenSDK is CSQSDKBridge) {
            CSQAddEventPropertiesProxyImpl(solrarenSDK)
        } else {
            throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
        }
    }
}
