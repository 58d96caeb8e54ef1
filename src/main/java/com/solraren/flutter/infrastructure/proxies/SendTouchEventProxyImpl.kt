/*
 * Passes the touch event string straight to the bridge's sendEvent method with no parsing or
 * checks, and the declared reflection exceptions are not caught.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge
import java.lang.reflect.InvocationTargetException

class SendTouchEventProxyImpl(
    private val flutterInterfaceBridge: FlutterInterfaceBridge
) : SendTouchEventProxy {
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    override fun send(touchEvent: String) {
        return flutterInterfaceBridge.sendEvent(touchEvent)
    }
}
