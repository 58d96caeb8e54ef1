// Stand-in for Facebook's activity lifecycle tracker: its feature-check callback (R8 static) records whether tracking is on.
package com.facebook.appevents.internal;

public final class ActivityLifecycleTracker {
    public static volatile boolean enabled;

    private ActivityLifecycleTracker() {
    }

    public static void c(boolean on) {
        enabled = on;
    }
}
