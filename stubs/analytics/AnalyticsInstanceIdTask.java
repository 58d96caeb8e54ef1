// Stand-in for FirebaseAnalytics' app-instance-id task (obfuscated): answers the measurement client's app instance id.
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.concurrent.Callable;

public final class AnalyticsInstanceIdTask implements Callable<String> {
    private final FirebaseAnalytics analytics;

    public AnalyticsInstanceIdTask(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public String call() {
        return analytics.a.appInstanceId;
    }
}
