// Stand-in for Google datatransport's ForcedSender: the transport whose events it pushes out.
package senders;

import events.TrackedEvent;
import transport.EventTransport;

public class EventSender {
    public final EventTransport<TrackedEvent> transport;

    public EventSender(EventTransport<TrackedEvent> transport) {
        this.transport = transport;
    }
}
