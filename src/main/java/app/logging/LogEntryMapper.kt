/*
 * Turns log events into LogEntry records with matching levels.
 */
@file:JvmName("LogEntryMapper")

package app.logging

import events.LogEvent

/**
 * An Error's tag falls back to the throwable's canonical class name, then its simple name; events
 * other than Debug and Error get an empty message and no tag.
 */
fun LogEvent.toLogEntry(): LogEntry = when (this) {
    is LogEvent.Log.Debug -> LogEntry(
        level = toLogLevel(),
        message = message,
        tag = null,
    )
    is LogEvent.Log.Error -> LogEntry(
        level = toLogLevel(),
        message = message,
        tag = (tag ?: throwable?.javaClass?.canonicalName ?: throwable?.javaClass?.simpleName)
    )
    else -> LogEntry(toLogLevel(), "", null)
}

/**
 * There is no else branch, so a new event subtype must be added here.
 */
fun LogEvent.toLogLevel(): LogLevel = when (this) {
    is LogEvent.Log.Debug -> LogLevel.DEBUG
    is LogEvent.Log.Error -> LogLevel.ERROR
    is LogEvent.Configuration -> LogLevel.CONFIGURATION
    is LogEvent.Metric -> LogLevel.METRIC
    is LogEvent.ApiUsage -> LogLevel.API_USAGE
}
