// Stand-in for Firebase Performance's Trace (not served; its data goes to Firebase's servers): a named timer that only keeps its start time.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.gauges.GaugeManager;

public class Trace {
    private final String name;
    private long startMillis = -1;

    public Trace(String name, em.d_2 transportManager, bc.c_2 clock, vl.a_2 appStateMonitor, GaugeManager gaugeManager) {
        this.name = name;
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }
}
