// Stand-in for Firebase datatransport's work initializer (renamed; its uploads are a server's): the stored transport contexts and the scheduler that hands each to the uploader again.
package scheduling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RescheduleTask {
    public final Store store = new Store();
    public final Scheduler scheduler = new Scheduler();

    /** The transport contexts that have events waiting. */
    public static class Store {
        public final List<Object> contexts = new ArrayList<>();

        public synchronized List<Object> loadAll() {
            return new ArrayList<>(contexts);
        }
    }

    /** Each context scheduled for upload, with its attempt number. */
    public static class Scheduler {
        public final Map<Object, Integer> scheduled = new LinkedHashMap<>();

        public synchronized void schedule(Object context, int attempt) {
            scheduled.put(context, attempt);
        }
    }
}
