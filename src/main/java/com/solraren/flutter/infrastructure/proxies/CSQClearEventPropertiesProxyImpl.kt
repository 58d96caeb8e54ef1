/*
 * Forwards clear straight to the bridge's clearEventProperties, with no filtering or state of its
 * own.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

internal class CSQClearEventPropertiesProxyImpl(
    private val bridge: CSQSDKBridge,
) : CSQClearEventPropertiesProxy {
    override fun clear() {
        bridge.clearEventProperties()
    }
}
