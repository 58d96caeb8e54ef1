// androidx.core's activity recreator step (package-private in the served jar): marks the token being recreated.
package recreation;

public final class PostRunnable implements Runnable {
    private final RecreateHelper.LifecycleCallbacks callbacks;
    private final Object token;

    public PostRunnable(RecreateHelper.LifecycleCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        callbacks.currentlyRecreatingToken = token;
    }
}
