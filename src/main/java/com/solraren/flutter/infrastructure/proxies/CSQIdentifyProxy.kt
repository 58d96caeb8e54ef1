/*
 * Declares the identify contract and a factory that wraps the shared SDK bridge in
 * CSQIdentifyProxyImpl when that bridge is a CSQSDKBridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface CSQIdentifyProxy {

    companion object Factory {

        @Suppress("LocalVariableName", "VariableNaming")
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance,
        ): CSQIdentifyProxy {
            val _solrarenSDK = solrarenSDK
            // For any other bridge type no proxy is built, and the factory throws with the
            // bridge's simple class name.
            if (_solrarenSDK is CSQSDKBridge) {
                return CSQIdentifyProxyImpl(_solrarenSDK)
            }
            throw ProxyErrors.ProxyNotFoundForBridge(
                bridgeName = solrarenSDK::class.java.simpleName
            )
        }
    }

    fun identify(userIdentifier: String)
}
