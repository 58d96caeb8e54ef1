/*
 * Declares adding a typed dynamic variable. Factory.default builds the implementation only when
 * the bridge it gets (the shared SolrarenSDKBridge instance by default) is a CSQSDKBridge; any
 * other bridge raises ProxyNotFoundForBridge naming its class.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQAddDynamicVarProxy {

    fun <T> add(dynamicVar: SolrarenDynamicVar<T>)

    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance(),
        ): CSQAddDynamicVarProxy = if (solrarenSDK is CSQSDKBridge) {
            CSQAddDynamicVarProxyImpl(solrarenSDK)
        } else {
            throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
        }
    }
}
