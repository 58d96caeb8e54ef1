/*
 * Forwards the user identifier unchanged to the injected SolrarenSDKBridge, whatever its concrete
 * type.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

class SendUserIdentifierProxyImpl(
    private val solrarenSDK: SolrarenSDKBridge
) : SendUserIdentifierProxy {
    override fun send(userIdentifier: String) {
        return solrarenSDK.sendUserIdentifier(userIdentifier)
    }
}
