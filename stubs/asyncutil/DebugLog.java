// Stand-in for Cloud Firestore's debug logger (renamed): writes to logcat.
package asyncutil;

public final class DebugLog {
    public static void debug(String tag, String message) {
        android.util.Log.d("Firestore", tag + ": " + message);
    }
}
