/*
 * Implements CSQSendScrollEventProxy by passing x and y unchanged to the bridge's sendScrollEvent,
 * with no checks or conversion.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge

class CSQSendScrollEventProxyImpl(private val flutterInterfaceBridge: FlutterInterfaceBridge) :
    CSQSendScrollEventProxy {

    override fun send(x: Int, y: Int) {
        flutterInterfaceBridge.sendScrollEvent(x, y)
    }
}
