// Stand-in for CameraX's RetryPolicy: retries camera initialization a fixed number of times.
package androidx.camera.core;

public interface RetryPolicy {
    int MAX_ATTEMPTS = 3;

    RetryConfig onRetryDecisionRequested(ExecutionState executionState);

    /** The default decision: retry after a short delay until the attempts run out. */
    static RetryConfig a(ExecutionState executionState) {
        return executionState.getNumOfAttempts() < MAX_ATTEMPTS ? RetryConfig.DEFAULT_DELAY_RETRY : RetryConfig.NOT_RETRY;
    }

    final class RetryConfig {
        public static final RetryConfig NOT_RETRY = new RetryConfig(false, 0);
        public static final RetryConfig DEFAULT_DELAY_RETRY = new RetryConfig(true, 500);
        private final boolean retry;
        private final long delayMillis;

        public RetryConfig(boolean retry, long delayMillis) {
            this.retry = retry;
            this.delayMillis = delayMillis;
        }

        public boolean shouldRetry() {
            return retry;
        }

        public long getRetryDelayInMillis() {
            return delayMillis;
        }
    }

    interface ExecutionState {
        int getNumOfAttempts();
    }
}
