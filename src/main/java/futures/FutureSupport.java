package futures;

import com.google.common.util.concurrent.FutureCallback;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Guava's future-callback plumbing under the name the merged handlers use. */
public final class FutureSupport {
    private FutureSupport() {
    }

    /** Runs once the future is done: hands its value, or the cause of its failure, to the callback. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class CallbackRunner implements Runnable {
        private final Future future;
        private final FutureCallback callback;

        public CallbackRunner(Future future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            Object value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause() != null ? e.getCause() : e);
                return;
            } catch (Throwable e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }
    }
}
