// Stand-in for Facebook's AppEventsManager feature-check callbacks (R8 statics): each records whether its feature was turned on.
package com.facebook.appevents;

import java.util.HashMap;
import java.util.Map;

public final class AppEventsManager$start$1 {
    static final Map<String, Boolean> features = new HashMap<>();

    private AppEventsManager$start$1() {
    }

    static synchronized void set(String feature, boolean enabled) {
        features.put(feature, enabled);
    }

    public static void onFeatureToggled(boolean enabled) {
        set("AAM", enabled);
    }

    public static void b(boolean enabled) {
        set("RestrictiveDataFiltering", enabled);
    }

    public static void o(boolean enabled) {
        set("IapLogging", enabled);
    }
}
