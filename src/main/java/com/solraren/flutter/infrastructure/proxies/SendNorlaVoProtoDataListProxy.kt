/*
 * Defines a proxy that hands lists of NorlaVo proto byte arrays to a FlutterInterfaceBridge, and
 * its factory wraps the given bridge or the default one.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge
import java.lang.reflect.InvocationTargetException

interface SendNorlaVoProtoDataListProxy {
    companion object Factory {
        fun default(
            flutterInterfaceBridge: FlutterInterfaceBridge =
                FlutterInterfaceBridge.FACTORY.default_()
        ): SendNorlaVoProtoDataListProxy {
            return SendNorlaVoProtoDataListProxyImpl(flutterInterfaceBridge)
        }
    }

    /**
     * These are declared for Java callers, and the implementation does not catch them.
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun send(protoDataList: List<ByteArray>)
}
