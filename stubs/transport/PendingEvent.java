// Stand-in for Firebase Performance's queued event (renamed): an event waiting for the transport manager's start.
package transport;

import app.events.EventPayload;

public class PendingEvent extends EventPayload {
    public PendingEvent(String eventName, Object eventData) {
        super(eventName, eventData);
    }
}
