package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

/**
 * Accepts any SolrarenSDKBridge without a runtime type check, unlike the transaction and
 * stop-tracking factories.
 */
interface TriggerReplayForCurrentScreenProxy {
    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.Singleton.instance
        ): TriggerReplayForCurrentScreenProxy {
            return TriggerReplayForCurrentScreenProxyImpl(solrarenSDK)
        }
    }

    fun trigger(name: String)
}
