// Stand-in for Firebase Performance's GaugeManager (not served): only the static that the
// gauge-collection branch of app.carrier.DispatchTask calls. No gauges are collected.
package com.google.firebase.perf.session.gauges;

import gauges.GaugeCallback;

public class GaugeManager {
    private static final GaugeManager INSTANCE = new GaugeManager();

    public static GaugeManager getInstance() {
        return INSTANCE;
    }

    public static void d(GaugeManager manager, String sessionId, GaugeCallback callback) {
    }
}
