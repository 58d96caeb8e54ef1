// Stand-in for Cloud Firestore's local store (R8 name): its periodic job's scheduler, its target ids and target cache.
package el;

public class v {
    public final Scheduler c = new Scheduler();

    public static class Scheduler {
        public boolean started;

        public void start() {
            started = true;
        }
    }

    /** The target ids: the local store's ids advance by two. */
    public app.dispatch.n0_2 m_2 = new app.dispatch.n0_2(2);

    public final Persistence a = new Persistence();

    /** The target cache: each target's data under its id. */
    public final TargetCache i = new TargetCache();

    public static class Persistence {
        private final ReferenceDelegate delegate = new ReferenceDelegate();

        public ReferenceDelegate l0() {
            return delegate;
        }
    }

    public static class ReferenceDelegate {
        public long sequenceNumber;

        /** The current sequence number. */
        public long e() {
            return sequenceNumber;
        }
    }

    public static class TargetCache {
        public final java.util.Map<Integer, w1_2> targets = new java.util.HashMap<>();

        public void a(w1_2 data) {
            targets.put(data.b, data);
        }
    }

    /** A target being allocated: its id, then its data. */
    public static class a_2 {
        public w1_2 a;
        public int b;
    }
}
