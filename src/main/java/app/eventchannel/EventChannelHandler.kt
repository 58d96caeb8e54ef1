package app.eventchannel

/** Hands named events, with their string payload, to its listener. */
class EventChannelHandler(@JvmField val listener: Listener) {
    fun interface Listener {
        fun onEvent(name: String, payload: Map<String, String>?)
    }
}
