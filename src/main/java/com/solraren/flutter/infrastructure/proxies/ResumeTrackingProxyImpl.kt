/*
 * Resumes tracking by a direct call to the SDK bridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

class ResumeTrackingProxyImpl(private val solrarenSDK: SolrarenSDKBridge) : ResumeTrackingProxy {
    override fun resumeTracking() = solrarenSDK.resumeTracking()
}
