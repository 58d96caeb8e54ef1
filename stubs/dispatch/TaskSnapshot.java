// Stand-in for Cloud Firestore's transaction (renamed): one attempt over the backend, its writes kept until the commit.
package dispatch;

import java.util.ArrayList;
import java.util.List;

public class TaskSnapshot {
    public final Object backend;
    public final List<Object> writes = new ArrayList<>();

    public TaskSnapshot(Object backend) {
        this.backend = backend;
    }
}
