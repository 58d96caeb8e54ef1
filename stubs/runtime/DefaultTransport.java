// Stand-in for Google datatransport's TransportImpl: queues events for its context's backend.
package runtime;

import events.TrackedEvent;
import java.util.ArrayList;
import java.util.List;
import transport.EventTransport;

public class DefaultTransport implements EventTransport<TrackedEvent> {
    public final DeliveryContext transportContext;
    public final List<TrackedEvent> queued = new ArrayList<>();

    public DefaultTransport(DeliveryContext transportContext) {
        this.transportContext = transportContext;
    }

    @Override
    public synchronized void send(TrackedEvent event) {
        // Only listed here; the real transport schedules it for upload.
        queued.add(event);
    }
}
