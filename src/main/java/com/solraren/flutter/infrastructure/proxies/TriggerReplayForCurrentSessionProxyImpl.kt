/*
 * Forwards the replay trigger name unchanged to the bridge's triggerReplayForCurrentSession, and
 * the name is not validated here.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

class TriggerReplayForCurrentSessionProxyImpl(
    private val solrarenSDK: SolrarenSDKBridge
) : TriggerReplayForCurrentSessionProxy {
    override fun trigger(name: String) {
        return solrarenSDK.triggerReplayForCurrentSession(name)
    }
}
