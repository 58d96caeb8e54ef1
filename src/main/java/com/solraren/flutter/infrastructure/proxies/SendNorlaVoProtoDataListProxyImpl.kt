/*
 * Forwards each proto data list unchanged to the injected FlutterInterfaceBridge, with no
 * validation, copying or error handling, so any exception from the bridge reaches the caller.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge
import java.lang.reflect.InvocationTargetException

class SendNorlaVoProtoDataListProxyImpl(
    private val flutterInterfaceBridge: FlutterInterfaceBridge
) : SendNorlaVoProtoDataListProxy {
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    override fun send(protoDataList: List<ByteArray>) {
        return flutterInterfaceBridge.sendNorlaVoProtoDataList(protoDataList)
    }
}
