/*
 * Stops the SDK through a CSQSDKBridge. Factory.default reads SolrarenSDKBridge.instance unless a
 * bridge is passed, and throws ProxyNotFoundForBridge with the bridge's simple class name when it
 * is not a CSQSDKBridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQStopProxy {
    fun stop()

    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance
        ): CSQStopProxy {
            solrarenSDK.let { if (it is CSQSDKBridge) return CSQStopProxyImpl(bridge = it) }
            throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
        }
    }
}
