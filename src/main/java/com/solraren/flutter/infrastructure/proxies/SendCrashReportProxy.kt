/*
 * Declares the proxy that forwards crash reports from Dart; the list is untyped, and the factory
 * defaults to the Flutter interface bridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge

interface SendCrashReportProxy {
    companion object Factory {
        fun default(flutterInterfaceBridge: FlutterInterfaceBridge = FlutterInterfaceBridge.FACTORY.default_()): SendCrashReportProxy =
            SendCrashReportProxyImpl(flutterInterfaceBridge)
    }

    fun send(reports: List<*>)
}
