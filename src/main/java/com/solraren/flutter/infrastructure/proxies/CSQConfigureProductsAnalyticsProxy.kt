/*
 * Declares the product-analytics configuration contract and a factory that builds it from an SDK
 * bridge. The factory returns CSQConfigureProductsAnalyticsProxyImpl only when the bridge is a
 * CSQSDKBridge, and passes along the warning logger used for unrecognised option keys.
 */
package com.solraren.flutter.infrastructure.proxies

import android.content.Context
import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQConfigureProductsAnalyticsProxy {

    companion object Factory {

        @Suppress("LocalVariableName", "VariableNaming")
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance,
            logWarningProxy: LogWarningProxy = LogWarningProxy.default(),
        ): CSQConfigureProductsAnalyticsProxy {
            val _solrarenSDK = solrarenSDK
            // Any other bridge type skips this branch and throws, with the bridge's simple class
            // name in the error.
            if (_solrarenSDK is CSQSDKBridge) {
                return CSQConfigureProductsAnalyticsProxyImpl(
                    bridge = _solrarenSDK,
                    logWarningProxy = logWarningProxy,
                )
            }
            throw ProxyErrors.ProxyNotFoundForBridge(
                bridgeName = solrarenSDK::class.java.simpleName
            )
        }
    }

    fun configure(context: Context, environmentId: String, options: Map<String, Any>)
}
