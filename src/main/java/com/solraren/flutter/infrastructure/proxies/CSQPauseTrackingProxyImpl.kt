/*
 * Delegates pauseTracking straight to the CSQ bridge, with no state or checks of its own.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

internal class CSQPauseTrackingProxyImpl(private val bridge: CSQSDKBridge) :
    CSQPauseTrackingProxy {

    override fun pauseTracking() {
        bridge.pauseTracking()
    }
}
