/*
 * Routes a dynamic variable by its concrete subtype: long variables go to addDynamicVarLong and
 * string ones to addDynamicVarString, each with its value cast to match. Any other subtype falls
 * through the when and nothing is sent.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

internal class CSQAddDynamicVarProxyImpl(private val bridge: CSQSDKBridge) :
    CSQAddDynamicVarProxy {
    override fun <T> add(dynamicVar: SolrarenDynamicVar<T>) {
        when (dynamicVar) {
            is SolrarenLongDynamicVar -> bridge.addDynamicVarLong(
                dynamicVar.key,
                dynamicVar.value as Long,
            )
            is SolrarenStringDynamicVar -> bridge.addDynamicVarString(
                dynamicVar.key,
                dynamicVar.value as String,
            )
        }

    }
}
