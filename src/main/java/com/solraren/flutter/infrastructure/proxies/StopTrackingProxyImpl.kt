/*
 * Calls stopTracking on the legacy bridge, and the factory builds this only for legacy bridges.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

class StopTrackingProxyImpl(
    private val solrarenSDK: LegacySolrarenSDKBridge
): StopTrackingProxy {
    override fun stopTracking() {
        return solrarenSDK.stopTracking()
    }
}
