// Stand-in for Facebook's FetchedAppSettingsManager: there is no Facebook server to fetch app settings from.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {
    }

    /** The failed-load body: the waiting callback hears that no settings came. */
    public static void b(FetchedAppSettingsCallback callback) {
        callback.onError();
    }

    /** The loaded body: the waiting callback hears the settings. */
    public static void c(FetchedAppSettingsCallback callback, FetchedAppSettings settings) {
        callback.onSuccess(settings);
    }

    public interface FetchedAppSettingsCallback {
        void onError();

        void onSuccess(FetchedAppSettings settings);
    }
}
