// Stand-in for Datadog's RUM event models (renamed; RUM events are a server's): the fields the mapper reads.
package event

data class ViewEvent(val viewId: String, val name: String? = null)

data class ActionEvent(val viewId: String, val type: String)

data class ErrorEvent(val viewId: String, val error: Error) {
    data class Error(val message: String, val isFatal: Boolean? = null)
}

data class ResourceEvent(val viewId: String, val url: String)

data class LongTaskEvent(val viewId: String, val duration: Long)
