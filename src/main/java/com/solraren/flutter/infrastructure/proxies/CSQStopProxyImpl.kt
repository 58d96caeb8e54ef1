/*
 * Implements CSQStopProxy by delegating stop directly to the wrapped CSQSDKBridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

class CSQStopProxyImpl(private val bridge: CSQSDKBridge) : CSQStopProxy {
    override fun stop() {
        bridge.stop()
    }
}
