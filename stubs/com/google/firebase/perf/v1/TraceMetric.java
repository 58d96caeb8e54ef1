// Stand-in for Firebase Performance's TraceMetric message (not served).
package com.google.firebase.perf.v1;

public class TraceMetric {
}
