// Stand-in for the measurement SDK client behind FirebaseAnalytics: runs the tasks handed to it at once, and keeps the events, consent and session in memory.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMeasurementSdk {
    /** The logged events, name and parameters, oldest first. */
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    /** The consent given, by consent type name ("granted" or "denied"). */
    public final Map<String, String> consent = new HashMap<>();
    /** The current session's id: the second it started. */
    public long sessionId = System.currentTimeMillis() / 1000;
    /** This install's app instance id, made once. */
    public final String appInstanceId = java.util.UUID.randomUUID().toString().replace("-", "");
    /** The errors the client logged. */
    public final List<String> errors = new ArrayList<>();

    public void c(Runnable task) {
        task.run();
    }

    public synchronized void logEvent(String name, Bundle parameters) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, parameters));
    }
}
