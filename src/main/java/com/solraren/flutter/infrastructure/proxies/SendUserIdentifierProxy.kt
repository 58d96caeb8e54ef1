package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

/**
 * The factory accepts any SolrarenSDKBridge, with no runtime type check.
 */
interface SendUserIdentifierProxy {
    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.Singleton.instance
        ): SendUserIdentifierProxy {
            return SendUserIdentifierProxyImpl(solrarenSDK)
        }
    }

    fun send(userIdentifier: String)
}
