/*
 * Hands the description, optional stack trace and optional attributes to the bridge's logCritical
 * unchanged; nulls pass straight through with no filtering here.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LogMonitorInterfaceBridge

internal class LogCriticalProxyImpl(private val logMonitorInterfaceBridge: LogMonitorInterfaceBridge) : LogCriticalProxy {
  override fun logCritical(description: String, stackTrace: String?, attributes: Map<String, Any>?) {
    logMonitorInterfaceBridge.logCritical(description, stackTrace, attributes)
  }
}
