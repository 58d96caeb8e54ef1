// Stand-in for Firebase Performance's CpuMetricReading message (not served): one CPU time sample.
package com.google.firebase.perf.v1;

public class CpuMetricReading {
    public final long clientTimeUs;
    public final long userTimeUs;
    public final long systemTimeUs;

    public CpuMetricReading(long clientTimeUs, long userTimeUs, long systemTimeUs) {
        this.clientTimeUs = clientTimeUs;
        this.userTimeUs = userTimeUs;
        this.systemTimeUs = systemTimeUs;
    }
}
