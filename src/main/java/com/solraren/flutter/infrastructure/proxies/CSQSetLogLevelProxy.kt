/*
 * Sets the SDK log level through a CSQSDKBridge; Factory.default builds a CSQSetLogLevelProxyImpl
 * and creates a new CSQSDKBridgeImpl on each call unless a bridge is passed.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.api.model.LogLevel
import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.CSQSDKBridgeImpl

interface CSQSetLogLevelProxy {
    fun setLogLevel(logLevel: LogLevel)

    companion object Factory {
        fun default(
            solrarenSDK: CSQSDKBridge = CSQSDKBridgeImpl(),
        ): CSQSetLogLevelProxy {
            return CSQSetLogLevelProxyImpl(solrarenSDK)
        }
    }
}
