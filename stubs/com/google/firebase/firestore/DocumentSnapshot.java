// Stand-in for Cloud Firestore's DocumentSnapshot: a document's path, id and fields (no fields when it doesn't exist).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final String id;
    final Map<String, Object> data;
    final String path;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this(id, id, data);
    }

    DocumentSnapshot(String path, String id, Map<String, Object> data) {
        this.path = path;
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** How server timestamps not yet set read; this machine's documents hold only set values. */
    public enum ServerTimestampBehavior { NONE, ESTIMATE, PREVIOUS }

    public Map<String, Object> getData(ServerTimestampBehavior behavior) {
        return getData();
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public boolean exists() {
        return data != null;
    }
}
