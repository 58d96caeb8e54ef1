// Stand-in for Crashlytics' logger: logs under the FirebaseCrashlytics tag.
package crashlytics;

import android.util.Log;

/**
 * Debug needs the tag loggable; warnings always log.
 */
public class CrashlyticsLogger {
    public static final CrashlyticsLogger instance = new CrashlyticsLogger();

    public void debug(String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public void warn(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
