package com.solraren.flutter.infrastructure.proxies

import android.content.Context

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQStartProxy {
    fun start(context: Context)

    fun startWithDataSourceId(
        context: Context,
        dataSourceId: String,
        options: Map<String, Any>,
    )

    fun startWithEnvironmentId(
        context: Context,
        environmentId: String,
        options: Map<String, Any>,
    )

    companion object Factory {
        // The bridge is read from SolrarenSDKBridge.instance at call time unless one is
        // passed.
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance,
            logWarningProxy: LogWarningProxy = LogWarningProxy.default(),
        ): CSQStartProxy {
            // Only a CSQSDKBridge can back this proxy. Any other SolrarenSDKBridge makes the
            // factory throw ProxyNotFoundForBridge, naming the bridge's simple class name.
            solrarenSDK.let {
                if (it is CSQSDKBridge) {
                    return CSQStartProxyImpl(
                        bridge = it,
                        logWarningProxy = logWarningProxy,
                    )
                }
            }
            throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
        }
    }
}
