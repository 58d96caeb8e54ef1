package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

/**
 * Accepts any SolrarenSDKBridge without a runtime type check, unlike the transaction and
 * stop-tracking factories.
 */
interface TriggerReplayForCurrentSessionProxy {
    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.Singleton.instance
        ): TriggerReplayForCurrentSessionProxy {
            return TriggerReplayForCurrentSessionProxyImpl(solrarenSDK)
        }
    }

    fun trigger(name: String)
}
