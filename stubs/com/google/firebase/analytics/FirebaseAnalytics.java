// Stand-in for FirebaseAnalytics (not served; its data goes to Firebase's servers): its measurement client, which keeps what is logged in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.internal.measurement.AppMeasurementSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final AppMeasurementSdk a = new AppMeasurementSdk();

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        a.logEvent(name, parameters);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        synchronized (a) {
            for (Map.Entry<ConsentType, ConsentStatus> entry : consentSettings.entrySet()) {
                a.consent.put(entry.getKey().name(), entry.getValue() == ConsentStatus.GRANTED ? "granted" : "denied");
            }
        }
    }

    public Task<Long> getSessionId() {
        synchronized (a) {
            return Tasks.forResult(a.sessionId);
        }
    }

    /** The executor its tasks run on (the measurement client's own thread in the real SDK). */
    public java.util.concurrent.Executor b() {
        return Runnable::run;
    }
}
