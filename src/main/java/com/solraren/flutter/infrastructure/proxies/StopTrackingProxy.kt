/*
 * Declares a stop-tracking proxy that the factory provides only for legacy SDK bridges.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge
import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

interface StopTrackingProxy {
    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.Singleton.instance
        ): StopTrackingProxy {
            // Only LegacySolrarenSDKBridge is supported, and any other bridge makes the factory
            // throw ProxyNotFoundForBridge with that bridge's simple class name.
            return when (solrarenSDK) {
                is LegacySolrarenSDKBridge -> StopTrackingProxyImpl(solrarenSDK)
                else -> throw ProxyErrors.ProxyNotFoundForBridge(
                    solrarenSDK::class.java.simpleName
                )
            }
        }
    }

    fun stopTracking()
}
