// Stand-in for Firebase Crashlytics' metadata store (R8 name): user id, custom keys and rollouts per session, kept in memory.
package ik;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class h_2 {
    public final Map<String, String> userIds = new HashMap<>();
    public final Map<String, Map<String, String>> keys = new HashMap<>();
    public final Map<String, Map<String, String>> internalKeys = new HashMap<>();
    public final Map<String, List<Object>> rollouts = new HashMap<>();

    /** Writes the session's user id. */
    public synchronized void j(String sessionId, String userId) {
        userIds.put(sessionId, userId);
    }

    /** Writes the session's custom (or internal) keys. */
    public synchronized void h(String sessionId, Map<String, String> values, boolean internal) {
        (internal ? internalKeys : keys).computeIfAbsent(sessionId, id -> new HashMap<>()).putAll(values);
    }

    /** Writes the session's rollouts state. */
    public synchronized void i(String sessionId, List<Object> entries) {
        rollouts.put(sessionId, entries);
    }
}
