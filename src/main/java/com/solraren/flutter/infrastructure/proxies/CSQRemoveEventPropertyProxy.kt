/*
 * Declares the contract for removing an event property by name, and a factory that builds
 * CSQRemoveEventPropertyProxyImpl around a CSQSDKBridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

internal interface CSQRemoveEventPropertyProxy {

    companion object Factory {

        @Suppress("LocalVariableName", "VariableNaming")
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance,
        ): CSQRemoveEventPropertyProxy {
            val _solrarenSDK = solrarenSDK
            // A bridge of any other type leads to the throw below, which carries its simple class
            // name.
            if (_solrarenSDK is CSQSDKBridge) {
                return CSQRemoveEventPropertyProxyImpl(_solrarenSDK)
            }

            throw ProxyErrors.ProxyNotFoundForBridge(
                bridgeName = solrarenSDK::class.java.simpleName
            )
        }
    }

    fun remove(name: String)
}
