/*
 * Declares a proxy that passes touch events, as strings, to the Flutter interface bridge, and the
 * factory uses the bridge's default instance unless one is given.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge
import java.lang.reflect.InvocationTargetException

interface SendTouchEventProxy {
    companion object Factory {
        fun default(
            flutterInterfaceBridge: FlutterInterfaceBridge =
                FlutterInterfaceBridge.FACTORY.default_()
        ): SendTouchEventProxy {
            return SendTouchEventProxyImpl(flutterInterfaceBridge)
        }
    }

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun send(touchEvent: String)
}
