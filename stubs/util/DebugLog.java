// Stand-in for Cloud Firestore's debug logger (renamed): formats the message to the debug log.
package util;

import android.util.Log;

public class DebugLog {
    public static void debug(String tag, String format, Object... args) {
        Log.d("Firestore", tag + ": " + String.format(format, args));
    }
}
