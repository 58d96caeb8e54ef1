// Stand-in for Firebase Performance's NetworkRequestMetricBuilder (its records go to Firebase's servers): the request record's start time, kept; nothing is sent.
package com.google.firebase.perf.metrics;

public class NetworkRequestMetricBuilder {
    public final em.d_2 transport;
    public long startTimeMicros = -1;

    public NetworkRequestMetricBuilder(em.d_2 transport) {
        this.transport = transport;
    }

    public NetworkRequestMetricBuilder setStartTime(long micros) {
        startTimeMicros = micros;
        return this;
    }
}
