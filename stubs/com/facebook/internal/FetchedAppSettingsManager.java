// Stand-in for Facebook's FetchedAppSettingsManager: there is no Facebook server to fetch app settings from.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {
    }

    /** The failed-load body: the waiting callback hears that no settings came. */
    public static void b(FetchedAppSettingsCallback callback) {
        callback.onError();
    }

    public interface FetchedAppSettingsCallback {
        void onError();
    }
}
