/*
 * Runs event properties through SupportedPropertiesConverter.convert, then hands the name and the
 * converted result to bridge.trackEvent; a converter can be injected in place of the default.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

class CSQTrackEventProxyImpl(
    private val bridge: CSQSDKBridge,
    private val supportedPropertiesFilter: SupportedPropertiesConverter =
        SupportedPropertiesConverter(),
) : CSQTrackEventProxy {
    override fun track(name: String, properties: Map<String, Any>) {
        val params = supportedPropertiesFilter.convert(properties)
        bridge.trackEvent(name, params)
    }
}
