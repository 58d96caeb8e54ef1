// Stand-in for FirebaseAnalytics (not served; its data goes to Firebase's servers): its measurement client.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.AppMeasurementSdk;

public class FirebaseAnalytics {
    public final AppMeasurementSdk a = new AppMeasurementSdk();
}
