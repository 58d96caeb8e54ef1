/*
 * Delegates resetIdentity directly to the CSQ bridge and holds no state of its own.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

internal class CSQResetIdentityProxyImpl(private val bridge: CSQSDKBridge) : CSQResetIdentityProxy {

    override fun resetIdentity() {
        bridge.resetIdentity()
    }
}
