/*
 * Forwards the replay trigger name unchanged to the bridge's triggerReplayForCurrentScreen, and
 * the name is not validated here.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

class TriggerReplayForCurrentScreenProxyImpl(
    private val solrarenSDK: SolrarenSDKBridge
) : TriggerReplayForCurrentScreenProxy {
    override fun trigger(name: String) {
        return solrarenSDK.triggerReplayForCurrentScreen(name)
    }
}
