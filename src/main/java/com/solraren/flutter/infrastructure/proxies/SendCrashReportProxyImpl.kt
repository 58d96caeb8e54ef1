package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge

/** The reports Dart sends are encoded crash protos (byte arrays); other elements are dropped. */
class SendCrashReportProxyImpl(private val flutterInterfaceBridge: FlutterInterfaceBridge) : SendCrashReportProxy {
    override fun send(reports: List<*>) = flutterInterfaceBridge.sendCrashReports(reports.filterIsInstance<ByteArray>())
}
