// Stand-in for Datadog's telemetry event models (renamed; telemetry goes to Datadog's servers).
package telemetry

data class TelemetryConfigurationEvent(val configuration: Map<String, Any?>)

data class TelemetryDebugEvent(val message: String)

data class TelemetryErrorEvent(val message: String, val kind: String? = null)

data class TelemetryMetricEvent(val message: String, val attributes: Map<String, Any?> = emptyMap())
