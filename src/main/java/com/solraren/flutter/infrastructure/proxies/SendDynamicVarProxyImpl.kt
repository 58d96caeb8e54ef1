/*
 * Sends a dynamic variable through the legacy bridge's overload for its value type.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

class SendDynamicVarProxyImpl(private val solrarenSDK: LegacySolrarenSDKBridge) : SendDynamicVarProxy {
    /**
     * The when is an expression without else, so SolrarenDynamicVar must be sealed with just these
     * subtypes; adding a subtype without a branch here stops compilation.
     */
    override fun send(dynamicVar: SolrarenDynamicVar<*>) = when (dynamicVar) {
        is SolrarenStringDynamicVar -> solrarenSDK.sendDynamicVar(dynamicVar.key, dynamicVar.value)
        is SolrarenLongDynamicVar -> solrarenSDK.sendDynamicVar(dynamicVar.key, dynamicVar.value)
    }
}
