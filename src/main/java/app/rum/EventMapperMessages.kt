/*
 * Builds the RUM event mapper's log messages as lambdas, so the text is formatted when a lambda is
 * invoked rather than when it is created.
 */
package app.rum

/** Logged when the error mapper drops a fatal error, which is sent unchanged instead. */
internal object ErrorMappingSkippedMessage : () -> String {
    override fun invoke(): String = "RumEventMapper: the error mapper returned null for a fatal error; the crash is sent unchanged"
}

/**
 * This message names the event's runtime class by its simple name; the other messages embed the
 * event's toString.
 */
internal fun unsupportedEventMessage(event: Any): () -> String =
    { "RumEventMapper: no mapper for event type ${event.javaClass.simpleName}; it is sent unchanged" }

internal fun eventDroppedMessage(event: Any): () -> String =
    { "RumEventMapper: the view mapper returned null or another object for $event; the original view event is kept" }

internal fun eventModifiedMessage(event: Any): () -> String =
    { "RumEventMapper: the mapper returned another object than $event; the event is dropped" }

internal fun eventDroppedInfoMessage(event: Any): () -> String =
    { "RumEventMapper: $event was dropped by its mapper" }
