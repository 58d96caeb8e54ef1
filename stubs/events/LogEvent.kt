// Stand-in for Datadog's internal telemetry events (renamed): logs, configuration, metrics and API usage.
package events

sealed class LogEvent {
    sealed class Log : LogEvent() {
        data class Debug(val message: String, val additionalProperties: Map<String, Any?>? = null) : Log()

        data class Error(val message: String, val throwable: Throwable? = null, val tag: String? = null) : Log()
    }

    data class Configuration(val trackErrors: Boolean) : LogEvent()

    data class Metric(val message: String, val additionalProperties: Map<String, Any?>? = null) : LogEvent()

    data class ApiUsage(val name: String) : LogEvent()
}
