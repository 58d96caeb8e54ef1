// Stand-in for a Cloud Firestore background job holder (R8 name): its scheduler starts the periodic job.
package el;

public class v {
    public final Scheduler c = new Scheduler();

    public static class Scheduler {
        public boolean started;

        public void start() {
            started = true;
        }
    }
}
