// Stand-in for the measurement SDK's reset-analytics-data task; no analytics data is kept here.
package com.google.android.gms.internal.measurement;

public class y1_2 implements Runnable {
    public final AppMeasurementSdk a;

    public y1_2(AppMeasurementSdk sdk) {
        this.a = sdk;
    }

    @Override
    public void run() {
    }
}
