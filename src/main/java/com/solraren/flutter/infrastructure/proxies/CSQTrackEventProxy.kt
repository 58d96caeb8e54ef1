/*
 * Tracks a named event with properties through a CSQSDKBridge. Factory.default accepts any
 * SolrarenSDKBridge, defaulting to SolrarenSDKBridge.instance, and builds CSQTrackEventProxyImpl
 * only for a CSQSDKBridge, throwing ProxyNotFoundForBridge otherwise.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQTrackEventProxy {
    fun track(name: String, properties: Map<String, Any>)

    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance
        ): CSQTrackEventProxy {
            solrarenSDK.let { if (it is CSQSDKBridge) return CSQTrackEventProxyImpl(bridge = it) }
            throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
        }
    }
}
