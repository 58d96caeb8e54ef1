// Stand-in for the measurement SDK client behind FirebaseAnalytics: runs the tasks handed to it at once.
package com.google.android.gms.internal.measurement;

public class AppMeasurementSdk {
    public void c(Runnable task) {
        task.run();
    }
}
