/*
 * Retry policy that forwards each decision request, with its execution state, to the static
 * RetryPolicy.a and returns that result.
 */
package androidx.camera.core;

public final class b0_2 implements RetryPolicy {
    @Override
    public final RetryPolicy.RetryConfig onRetryDecisionRequested(RetryPolicy.ExecutionState executionState) {
        return RetryPolicy.a(executionState);
    }
}
