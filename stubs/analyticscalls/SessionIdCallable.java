// Stand-in for Firebase Analytics' session-id call (renamed; analytics is a server's work): reads the measurement client's current session.
package analyticscalls;

import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.concurrent.Callable;

public class SessionIdCallable implements Callable<Long> {
    private final FirebaseAnalytics analytics;

    public SessionIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public Long call() {
        synchronized (analytics.a) {
            return analytics.a.sessionId;
        }
    }
}
