/*
 * Starts the SDK by handing the Android Context unchanged to the injected bridge's start method.
 */
package com.solraren.flutter.infrastructure.proxies

import android.content.Context
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

class StartProxyImpl(
    private val solrarenSDK: SolrarenSDKBridge
): StartProxy {
    override fun start(context: Context) {
        return solrarenSDK.start(context)
    }
}
