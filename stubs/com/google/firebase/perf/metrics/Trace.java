// Stand-in for Firebase Performance's Trace (not served; its data goes to Firebase's servers): a named timer that keeps its start and stop times, attributes and metrics in memory.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.gauges.GaugeManager;
import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private long startMillis = -1;
    private long stopMillis = -1;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();

    public Trace(String name, em.d_2 transportManager, bc.c_2 clock, vl.a_2 appStateMonitor, GaugeManager gaugeManager) {
        this.name = name;
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }

    public void stop() {
        // Throws here, unlike Firebase Performance, which logs this error and returns.
        if (startMillis < 0) {
            throw new IllegalStateException("Trace '" + name + "' has not been started so unable to stop!");
        }
        stopMillis = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public boolean isStopped() {
        return stopMillis >= 0;
    }

    /**
     * Any attribute is kept, without Firebase Performance's count and length limits.
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public long getLongMetric(String metricName) {
        Long value = metrics.get(metricName);
        return value == null ? 0 : value;
    }
}
