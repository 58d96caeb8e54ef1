/*
 * Stores the Dart listener's event sink for the push data channel. onListen sets it, and onCancel
 * leaves it unchanged.
 */
package app.products

import io.flutter.plugin.common.EventChannel

class PushDataStreamHandler : EventChannel.StreamHandler {
    var eventSink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        this.eventSink = events
    }

    override fun onCancel(arguments: Any?) {
    }
}
