package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge
import io.flutter.plugin.common.MethodChannel

/** Each new replay link is sent to Dart as onNorlaVoLinkChange {norlaVoUrl}. */
internal class OnNorlaVoLinkChangeProxyImpl(
    private val solrarenSDK: LegacySolrarenSDKBridge,
    private val channel: MethodChannel,
) : OnNorlaVoLinkChangeProxy {
    override fun onNorlaVoLinkChange() = solrarenSDK.onNorlaVoLinkChange { link ->
        channel.invokeMethod("onNorlaVoLinkChange", mapOf("norlaVoUrl" to link))
    }
}
