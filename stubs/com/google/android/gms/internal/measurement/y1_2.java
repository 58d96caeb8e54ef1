// Stand-in for the measurement SDK's reset-analytics-data task: drops the kept events and starts a new session.
package com.google.android.gms.internal.measurement;

public class y1_2 implements Runnable {
    public final AppMeasurementSdk a;

    public y1_2(AppMeasurementSdk sdk) {
        this.a = sdk;
    }

    @Override
    public void run() {
        synchronized (a) {
            a.events.clear();
            a.sessionId = Math.max(a.sessionId + 1, System.currentTimeMillis() / 1000);
        }
    }
}
