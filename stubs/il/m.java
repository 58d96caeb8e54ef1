// Stand-in for Cloud Firestore's logger (R8 name).
package il;

public final class m {
    public static void a(String tag, String message) {
        android.util.Log.d("Firestore", tag + ": " + message);
    }
}
