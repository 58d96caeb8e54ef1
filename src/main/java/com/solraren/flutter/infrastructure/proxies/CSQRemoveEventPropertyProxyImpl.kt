/*
 * Passes the property name unchanged to the bridge's removeEventProperty and does no checking of
 * its own.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

internal class CSQRemoveEventPropertyProxyImpl(
    private val bridge: CSQSDKBridge,
) : CSQRemoveEventPropertyProxy {

    override fun remove(name: String) {
        bridge.removeEventProperty(name)
    }
}
