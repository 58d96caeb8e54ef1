// Stand-in for Cloud Firestore's remote document cache (renamed): documents by key.
package storage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Serializer {
    public final Map<String, Object> documents = new HashMap<>();

    /** The cached documents of the keys (null where none is cached). */
    public Map<String, Object> resolve(Set<String> keys) {
        Map<String, Object> found = new HashMap<>();
        for (String key : keys) {
            found.put(key, documents.get(key));
        }
        return found;
    }
}
