/*
 * Declares adding user properties from a map with nullable values. Factory.default wraps the
 * bridge, the shared instance unless given, only if it is a CSQSDKBridge, and otherwise throws
 * ProxyNotFoundForBridge carrying the bridge's class name.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQAddUserPropertiesProxy {
    fun add(properties: Map<String, Any?>)

    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance(),
        ): CSQAddUserPropertiesProxy = if (solrarenSDK is CSQSDKBridge) {
            CSQAddUserPropertiesProxyImpl(solrarenSDK)
        } else {
            throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
        }
    }
}
