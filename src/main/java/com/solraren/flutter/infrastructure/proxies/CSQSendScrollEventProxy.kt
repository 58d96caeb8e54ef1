/*
 * Forwards a scroll position to FlutterInterfaceBridge; Factory.default wires a
 * CSQSendScrollEventProxyImpl to the given bridge or to the one from
 * FlutterInterfaceBridge.FACTORY.default_().
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge

interface CSQSendScrollEventProxy {
    fun send(x: Int, y: Int)

    companion object Factory {
        fun default(
            flutterInterfaceBridge: FlutterInterfaceBridge = FlutterInterfaceBridge.FACTORY.default_()
        ): CSQSendScrollEventProxy {
            return CSQSendScrollEventProxyImpl(flutterInterfaceBridge)
        }
    }
}
