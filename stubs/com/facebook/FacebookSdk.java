// Stand-in for Facebook's SDK entry (its work is Facebook's servers'): the feature-check callbacks (R8 statics) record whether each feature is on.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

public final class FacebookSdk {
    public static final Map<String, Boolean> features = new HashMap<>();

    private FacebookSdk() {
    }

    static synchronized void set(String feature, boolean enabled) {
        features.put(feature, enabled);
    }

    public static void a(boolean enabled) {
        set("a", enabled);
    }

    public static void c(boolean enabled) {
        set("c", enabled);
    }

    public static void f(boolean enabled) {
        set("f", enabled);
    }

    public static void g(boolean enabled) {
        set("g", enabled);
    }

    public static void h(boolean enabled) {
        set("h", enabled);
    }
}
