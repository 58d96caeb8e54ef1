/*
 * Declares the screen-name proxy; its factory picks an implementation by the bridge's runtime
 * type.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge
import com.solraren.flutter.infrastructure.bridges.XpfInterfaceBridge

/** The legacy bridge sends the screen itself; with CSQ it goes through the cross-platform interface with its source. */
interface SendScreenNameProxy {
    companion object Factory {
        /**
         * The checks run in order: a legacy bridge gets a proxy that wraps it, a CSQSDKBridge is
         * not passed on at all and the proxy uses the default XPF bridge instead, and any other
         * bridge throws ProxyNotFoundForBridge.
         */
        fun default(solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance()): SendScreenNameProxy =
            when (solrarenSDK) {
                is LegacySolrarenSDKBridge -> SendScreenNameProxyImpl(solrarenSDK)
                is CSQSDKBridge -> CSQSendScreenNameProxyImpl(XpfInterfaceBridge.FACTORY.default_())
                else -> throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
            }
    }

    fun send(screenName: String, customVariables: Array<CustomVariable>, heapSourceInfo: Map<String, Any?>)
}
