/*
 * Routes each RUM or telemetry event to the mapper for its concrete type, then checks the mapper's
 * answer against the input before returning it. map picks the branch, and verifyAndReportResult
 * lets a mapper only keep the very same instance or drop it: any other object is discarded, except
 * that view events can never be dropped or replaced. Fatal errors cannot be dropped by a null
 * mapper result, and unknown types pass through unchanged after a warning. Every outcome other
 * than an unchanged event is logged through internalLogger.
 */
package app.rum

import event.ActionEvent
import event.ErrorEvent
import event.LongTaskEvent
import event.ResourceEvent
import event.ViewEvent
import logger.InternalLogger
import mapper.EventMapper
import telemetry.TelemetryConfigurationEvent
import telemetry.TelemetryDebugEvent
import telemetry.TelemetryErrorEvent
import telemetry.TelemetryMetricEvent

/**
 * Holds one mapper per mappable event type; telemetry debug, error and metric events have no
 * mapper because they bypass mapping.
 */
internal data class RumEventMapper(
    private val viewEventMapper: EventMapper<ViewEvent>,
    private val errorEventMapper: EventMapper<ErrorEvent>,
    private val resourceEventMapper: EventMapper<ResourceEvent>,
    private val actionEventMapper: EventMapper<ActionEvent>,
    private val longTaskEventMapper: EventMapper<LongTaskEvent>,
    private val telemetryConfigurationMapper: EventMapper<TelemetryConfigurationEvent>,
    private val internalLogger: InternalLogger
) : EventMapper<Any> {

    /**
     * Returns the event to send, or null to drop it; after verifyAndReportResult the result is
     * always the input instance or null.
     */
    override fun map(event: Any): Any? {
        val mappedEvent: Any? = when (event) {
            is ViewEvent -> viewEventMapper.map(event)
            is ActionEvent -> actionEventMapper.map(event)
            is ErrorEvent -> {
                // isFatal is nullable, so a null flag counts as non-fatal and a null mapper result
                // is honoured as a drop.
                if (event.error.isFatal == true) {
                    // A fatal error whose mapper returns null is kept as the original event with a
                    // warning, so its mapper cannot drop it.
                    errorEventMapper.map(event) ?: run {
                        internalLogger.log(
                            InternalLogger.Level.WARN,
                            InternalLogger.Target.USER,
                            ErrorMappingSkippedMessage
                        )
                        event
                    }
                } else {
                    errorEventMapper.map(event)
                }
            }
            is ResourceEvent -> resourceEventMapper.map(event)
            is LongTaskEvent -> longTaskEventMapper.map(event)
            is TelemetryConfigurationEvent -> telemetryConfigurationMapper.map(event)
            // These telemetry events are passed through unchanged
            is TelemetryDebugEvent, is TelemetryErrorEvent, is TelemetryMetricEvent -> event
            else -> {
                // Unrecognised types are reported to maintainers and telemetry, not the user, and
                // are then sent unchanged rather than dropped.
                internalLogger.log(
                    InternalLogger.Level.WARN,
                    listOf(
                        InternalLogger.Target.MAINTAINER,
                        InternalLogger.Target.TELEMETRY
                    ),
                    unsupportedEventMessage(event)
                )
                event
            }
        }

        // Runs for pass-through branches too, where mappedEvent === event, so the check just
        // returns the event.
        return verifyAndReportResult(event, mappedEvent)
    }

    /**
     * Compares identity, not equality: a mapper returning an equal copy still counts as a
     * modification. Example: a view mapper returning null logs an ERROR and yields the original
     * view; an action mapper returning a copy logs a WARN and yields null.
     */
    private fun verifyAndReportResult(
        original: Any,
        mapped: Any?
    ): Any? {
        // View events are never dropped or swapped; a null or different result is reported as an
        // error and the original view is sent instead.
        if (original is ViewEvent && (mapped == null || mapped !== original)) {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                InternalLogger.Target.USER,
                eventDroppedMessage(original)
            )
            return original
        }

        return when {
            // A null from a non-view mapper drops the event and is only logged at INFO.
            mapped == null -> {
                internalLogger.log(
                    InternalLogger.Level.INFO,
                    InternalLogger.Target.USER,
                    eventDroppedInfoMessage(original)
                )
                null
            }
            mapped !== original -> {
                internalLogger.log(
                    InternalLogger.Level.WARN,
                    InternalLogger.Target.USER,
                    eventModifiedMessage(original)
                )
                // The mapper returned a different instance; the event is discarded.
                null
            }
            else -> original
        }
    }
}
