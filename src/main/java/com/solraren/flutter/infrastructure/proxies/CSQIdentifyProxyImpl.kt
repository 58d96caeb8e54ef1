/*
 * Forwards the user identifier unchanged to the bridge's identify call and adds no validation of
 * its own.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

internal class CSQIdentifyProxyImpl(private val bridge: CSQSDKBridge) : CSQIdentifyProxy {

    override fun identify(userIdentifier: String) {
        bridge.identify(userIdentifier)
    }
}
