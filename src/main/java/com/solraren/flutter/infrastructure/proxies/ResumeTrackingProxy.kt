/*
 * Declares the resume-tracking proxy; its factory wraps any SDK bridge, by default the shared
 * instance.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface ResumeTrackingProxy {
    companion object Factory {
        fun default(solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance()): ResumeTrackingProxy =
            ResumeTrackingProxyImpl(solrarenSDK)
    }

    fun resumeTracking()
}
