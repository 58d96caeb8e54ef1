/*
 * Passes the description, the required error text, the optional stack trace and the optional
 * attributes to the bridge's logError, without changing them.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LogMonitorInterfaceBridge

internal class LogErrorProxyImpl(private val logMonitorInterfaceBridge: LogMonitorInterfaceBridge) : LogErrorProxy {
  override fun logError(description: String, error: String, stackTrace: String?, attributes: Map<String, Any>?) {
    logMonitorInterfaceBridge.logError(description, error, stackTrace, attributes)
  }
}
