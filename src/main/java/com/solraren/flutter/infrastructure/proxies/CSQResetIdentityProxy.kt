/*
 * Declares the identity-reset contract and a factory that wraps the shared SDK bridge in
 * CSQResetIdentityProxyImpl when it is a CSQSDKBridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

internal interface CSQResetIdentityProxy {

    companion object Factory {

        @Suppress("LocalVariableName", "VariableNaming")
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance,
        ): CSQResetIdentityProxy {
            val _solrarenSDK = solrarenSDK
            // For any other bridge the factory throws and reports the bridge's simple class name.
            if (_solrarenSDK is CSQSDKBridge) {
                return CSQResetIdentityProxyImpl(_solrarenSDK)
            }
            throw ProxyErrors.ProxyNotFoundForBridge(
                bridgeName = solrarenSDK::class.java.simpleName
            )
        }
    }

    fun resetIdentity()
}
