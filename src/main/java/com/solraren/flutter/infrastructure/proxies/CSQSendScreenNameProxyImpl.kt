/*
 * Sends a screen view through the Xpf interface bridge. It converts the caller's custom variables
 * to CustomVar and builds a HeapSourceInfo from a loosely typed map.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.communication.heap.HeapInterface
import com.solraren.flutter.infrastructure.bridges.XpfInterfaceBridge

internal class CSQSendScreenNameProxyImpl(private val xpfInterfaceBridge: XpfInterfaceBridge) :
    SendScreenNameProxy {

    /**
     * Each CustomVariable becomes one CustomVar with the same index, name and value, in the same
     * order.
     */
    private fun mapCustomVariableArrayToCustomVarArray(array: Array<CustomVariable>): List<CustomVar> {
        return array.map { CustomVar(it.index, it.name, it.value) }.toList()
    }

    override fun send(
        screenName: String,
        customVariables: Array<CustomVariable>,
        heapSourceInfo: Map<String, Any?>,
    ) {
        // name, version and platform must all be present as String values. A missing key yields
        // null, and the cast then throws before trackScreenView runs.
        val name = heapSourceInfo["name"] as String
        val version = heapSourceInfo["version"] as String
        val platform = heapSourceInfo["platform"] as String
        val heapSource = HeapInterface.HeapSourceInfo(
            name = name,
            version = version,
            platform = platform,
        )
        xpfInterfaceBridge.trackScreenView(
            screenName,
            mapCustomVariableArrayToCustomVarArray(customVariables),
            heapSource,
        )
    }
}
