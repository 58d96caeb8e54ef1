/*
 * Hands the description, optional stack trace and optional attributes to the bridge's logWarning
 * unchanged; nulls pass straight through with no filtering here.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LogMonitorInterfaceBridge

internal class LogWarningProxyImpl(private val logMonitorInterfaceBridge: LogMonitorInterfaceBridge) : LogWarningProxy {
  override fun logWarning(description: String, stackTrace: String?, attributes: Map<String, Any>?) {
    logMonitorInterfaceBridge.logWarning(description, stackTrace, attributes)
  }
}
