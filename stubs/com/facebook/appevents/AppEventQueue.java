// Stand-in for Facebook's AppEventQueue: events wait here until a flush; nothing is sent to Facebook.
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public final class AppEventQueue {
    static final List<AppEvent> queued = new ArrayList<>();
    static final List<AppEvent> flushed = new ArrayList<>();

    private AppEventQueue() {
    }

    /** The persisted-events body: the app's waiting events join the queue. */
    public static synchronized void a(AccessTokenAppIdPair app, SessionEventsState state) {
        queued.addAll(state.events);
    }

    /** The add body: one event of the app joins the queue. */
    public static synchronized void d(AccessTokenAppIdPair app, AppEvent event) {
        queued.add(event);
    }

    /** The flush body: the queued events count as sent. */
    public static synchronized void f() {
        flushed.addAll(queued);
        queued.clear();
    }
}
