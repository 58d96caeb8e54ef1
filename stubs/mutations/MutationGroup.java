// Stand-in for Cloud Firestore's mutation batch (renamed): the document keys its writes touch.
package mutations;

import java.util.LinkedHashSet;
import java.util.Set;

public class MutationGroup {
    private final Set<String> keys;

    public MutationGroup(Set<String> keys) {
        this.keys = new LinkedHashSet<>(keys);
    }

    public Set<String> getKeys() {
        return keys;
    }
}
