// Stand-in for Cloud Firestore's async queue timer ids (renamed).
package util;

public class FirestoreSettings {
    public enum DelayKind { INDEX_BACKFILL, GARBAGE_COLLECTION }
}
