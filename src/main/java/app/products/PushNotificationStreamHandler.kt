/*
 * Holds the push notification channel's sink and queues events until Dart listens. onListen stores
 * the sink and flushes the queue in order, and onCancel clears the sink so that later events queue
 * again.
 */
package app.products

import io.flutter.plugin.common.EventChannel

class PushNotificationStreamHandler : EventChannel.StreamHandler {
    var eventSink: EventChannel.EventSink? = null
    val pendingEvents = ArrayList<Map<String, Any>>();

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        this.eventSink = events
        this.pendingEvents.forEach { events.success(it) }
        this.pendingEvents.clear()
    }

    override fun onCancel(arguments: Any?) {
        this.eventSink = null
    }
}
