// Stand-in for Datadog's telemetry entry (renamed): an internal event's level, message and tag.
package app.logging

data class LogEntry(val level: LogLevel, val message: String, val tag: String?)

enum class LogLevel { DEBUG, ERROR, CONFIGURATION, METRIC, API_USAGE }
