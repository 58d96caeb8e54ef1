/*
 * Implements CSQSetLogLevelProxy by passing the given LogLevel straight to the bridge's
 * setLogLevel without altering it.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.api.model.LogLevel
import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

class CSQSetLogLevelProxyImpl(private val bridge: CSQSDKBridge) : CSQSetLogLevelProxy {
    override fun setLogLevel(logLevel: LogLevel) {
        bridge.setLogLevel(logLevel)
    }
}
