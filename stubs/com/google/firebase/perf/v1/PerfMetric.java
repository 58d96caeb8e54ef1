// Stand-in for Firebase Performance's PerfMetric message (not served): l() makes a builder that takes a trace metric.
package com.google.firebase.perf.v1;

public class PerfMetric {
    public static a_2 l() {
        return new a_2();
    }

    public static class a_2 {
        public TraceMetric trace;

        public void l(TraceMetric metric) {
            trace = metric;
        }
    }
}
