// Stand-in for Facebook's AppEventsManager feature-check callbacks (R8 statics): each records whether its feature was turned on.
package com.facebook.appevents;

import java.util.HashMap;
import java.util.Map;

/**
 * Each callback only stores its flag in the shared map under a fixed key, whereas the SDK's own
 * start-up callbacks turn on their feature when told it is enabled.
 */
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

    public static void onFeatureChecked(boolean enabled) {
        set("onFeatureChecked", enabled);
    }

    public static void b(boolean enabled) {
        set("RestrictiveDataFiltering", enabled);
    }

    public static void o(boolean enabled) {
        set("IapLogging", enabled);
    }
    public static void c(boolean enabled) {
        set("c", enabled);
    }

    public static void d(boolean enabled) {
        set("d", enabled);
    }

    public static void h(boolean enabled) {
        set("h", enabled);
    }

    public static void i(boolean enabled) {
        set("i", enabled);
    }

    public static void j(boolean enabled) {
        set("j", enabled);
    }

    public static void k(boolean enabled) {
        set("k", enabled);
    }

    public static void m(boolean enabled) {
        set("m", enabled);
    }

    public static void n(boolean enabled) {
        set("n", enabled);
    }
}
