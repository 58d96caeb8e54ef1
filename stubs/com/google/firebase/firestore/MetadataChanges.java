// Stand-in for Cloud Firestore's choice of snapshots for metadata-only changes (the in-memory database has none).
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE, INCLUDE
}
