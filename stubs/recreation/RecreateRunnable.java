// androidx.core's activity recreator step (package-private in the served jar): stops following the recreated activity.
package recreation;

import android.app.Application;

public final class RecreateRunnable implements Runnable {
    private final Application application;
    private final RecreateHelper.LifecycleCallbacks callbacks;

    public RecreateRunnable(Application application, RecreateHelper.LifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
