/*
 * Declares the proxy that sends one dynamic variable; its factory builds it only when the bridge
 * is a LegacySolrarenSDKBridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

/** Dynamic variables of the legacy bridge; with CSQ, Dart calls addDynamicVar. */
interface SendDynamicVarProxy {
    companion object Factory {
        fun default(solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance()): SendDynamicVarProxy =
            if (solrarenSDK is LegacySolrarenSDKBridge) {
                SendDynamicVarProxyImpl(solrarenSDK)
            } else {
                // Every other bridge throws ProxyNotFoundForBridge with its simple class name, so
                // no proxy is returned.
                throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
            }
    }

    fun send(dynamicVar: SolrarenDynamicVar<*>)
}
