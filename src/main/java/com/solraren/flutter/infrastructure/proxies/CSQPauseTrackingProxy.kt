/*
 * Declares the pause-tracking contract and a factory that wraps the shared SDK bridge in
 * CSQPauseTrackingProxyImpl when it is a CSQSDKBridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

internal interface CSQPauseTrackingProxy {

    companion object Factory {

        @Suppress("LocalVariableName", "VariableNaming")
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance,
        ): CSQPauseTrackingProxy {
            val _solrarenSDK = solrarenSDK
            // Any other bridge type throws with the bridge's simple class name, so the caller gets
            // no proxy.
            if (_solrarenSDK is CSQSDKBridge) {
                return CSQPauseTrackingProxyImpl(_solrarenSDK)
            }
            throw ProxyErrors.ProxyNotFoundForBridge(
                bridgeName = solrarenSDK::class.java.simpleName
            )
        }
    }

    fun pauseTracking()
}
