/*
 * Routes warning log entries to the log-monitor bridge. Unlike the other proxies here, the
 * interface is public, while its implementation stays internal.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LogMonitorInterfaceBridge

interface LogWarningProxy {
  fun logWarning(description: String, stackTrace: String?, attributes: Map<String, Any>?)

  companion object Factory {
    fun default(
      logMonitorInterfaceBridge: LogMonitorInterfaceBridge = LogMonitorInterfaceBridge.FACTORY.default_(),
    ): LogWarningProxy {
      return LogWarningProxyImpl(logMonitorInterfaceBridge)
    }
  }
}
