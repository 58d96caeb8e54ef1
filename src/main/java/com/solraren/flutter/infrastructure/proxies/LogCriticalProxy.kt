/*
 * Routes critical log entries to the log-monitor bridge. The factory uses the bridge from
 * LogMonitorInterfaceBridge.FACTORY.default_() unless another one is passed in.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LogMonitorInterfaceBridge

internal interface LogCriticalProxy {
  fun logCritical(description: String, stackTrace: String?, attributes: Map<String, Any>?)

  companion object Factory {
    fun default(
      logMonitorInterfaceBridge: LogMonitorInterfaceBridge = LogMonitorInterfaceBridge.FACTORY.default_(),
    ): LogCriticalProxy {
      return LogCriticalProxyImpl(logMonitorInterfaceBridge)
    }
  }
}
