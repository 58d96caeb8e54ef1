// Stand-in for Firebase's thread factory (renamed): the priority and StrictMode policy of its threads.
package threading;

import android.os.StrictMode;

public class PriorityThreadFactory {
    public final int threadPriority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
    }
}
