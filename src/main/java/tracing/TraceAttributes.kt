/*
 * Pairs optional named Long metrics with optional string attributes, both defaulting to null.
 */
package tracing

data class TraceAttributes (
    val metrics:  MutableMap<String, Long>? = null,
    val attributes: MutableMap<String, String>? = null
)
