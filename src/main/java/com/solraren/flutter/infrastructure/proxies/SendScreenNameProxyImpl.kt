/*
 * Sends a screen name to the legacy SDK bridge after converting the plugin's CustomVariable array
 * into the SDK's CustomVar array, and the heap source data is dropped.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.android.api.model.CustomVar
import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

class SendScreenNameProxyImpl(
    private val solrarenSDK: LegacySolrarenSDKBridge
) : SendScreenNameProxy {
    override fun send(
        screenName: String,
        customVariables: Array<CustomVariable>,
        heapSourceInfo: Map<String, Any?>
    ) {
        // heapSourceInfo is not needed by this implementation.
        return solrarenSDK.sendScreenName(
            screenName,
            mapCustomVariableArrayToCustomVarArray(customVariables)
        )
    }

    private fun mapCustomVariableArrayToCustomVarArray(
        customVariables: Array<CustomVariable>
    ): Array<out CustomVar> {
        // Copies index, name and value into one CustomVar per input and keeps their order, so an
        // empty array yields an empty array.
        return customVariables.map { customVariable ->
            CustomVar(
                customVariable.index,
                customVariable.name,
                customVariable.value
            )
        }.toTypedArray()
    }
}
