/*
 * Declares clearing all event properties, with no arguments. Factory.default accepts only a
 * CSQSDKBridge, defaulting to the shared SolrarenSDKBridge instance, and throws
 * ProxyNotFoundForBridge with the class name of any other bridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQClearEventPropertiesProxy {

    fun clear()

    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance(),
        ): CSQClearEventPropertiesProxy = if (solrarenSDK is CSQSDKBridge) {
            CSQClearEventPropertiesProxyImpl(solrarenSDK)
        } else {
            throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
        }
    }
}
