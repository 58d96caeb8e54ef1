// Stand-in for Facebook's codeless event logging: the events are kept; nothing is sent to Facebook.
package com.facebook.appevents.codeless;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class CodelessLoggingEventListener {
    static final List<String> loggedEvents = new ArrayList<>();

    private CodelessLoggingEventListener() {
    }

    /** The log-event body: the event name with its parameters. */
    public static synchronized void a(Bundle parameters, String eventName) {
        loggedEvents.add(eventName + (parameters == null ? "" : " " + parameters));
    }
}
