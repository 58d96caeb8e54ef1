/*
 * Runs the incoming map through the SupportedPropertiesConverter first and hands only its output
 * to the bridge's addEventProperties. The converter is a constructor parameter, so a different one
 * can be passed in.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

internal class CSQAddEventPropertiesProxyImpl(
    private val bridge: CSQSDKBridge,
    private val supportedPropertiesFilter: SupportedPropertiesConverter =
        SupportedPropertiesConverter(),
) :
    CSQAddEventPropertiesProxy {
    override fun add(properties: Map<String, Any?>) {
        val filteredProperties = supportedPropertiesFilter.convert(properties)
        bridge.addEventProperties(filteredProperties)
    }
}
