/*
 * Converts the map with the SupportedPropertiesConverter, then passes the converted result to the
 * bridge's addUserProperties. The converter can be swapped through the constructor, and it
 * defaults to a new instance.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

internal class CSQAddUserPropertiesProxyImpl(
    private val bridge: CSQSDKBridge,
    private val supportedPropertiesFilter: SupportedPropertiesConverter =
        SupportedPropertiesConverter(),
) :
    CSQAddUserPropertiesProxy {
    override fun add(properties: Map<String, Any?>) {
        val filteredProperties = supportedPropertiesFilter.convert(properties)
        bridge.addUserProperties(filteredProperties)
    }
}
