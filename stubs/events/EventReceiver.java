// Stand-in for Crashlytics' breadcrumb receiver: the handlers that get analytics events as breadcrumbs.
package events;

import handlers.EventHandler;
import java.util.ArrayList;
import java.util.List;

public class EventReceiver {
    public final List<EventHandler> handlers = new ArrayList<>();

    public void register(EventHandler handler) {
        handlers.add(handler);
    }
}
