// Stand-in for CameraX's Futures helpers: hands a future's outcome to a completer, with a timeout.
package androidx.camera.core.impl.utils.futures;

import app.tasks.CompleterSource;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Futures {
    private Futures() {
    }

    /** Completes with the future's value, or fails with a TimeoutException after timeoutMillis. */
    public static Object d(ListenableFuture future, ScheduledExecutorService executor, long timeoutMillis, CompleterSource.Completer completer) {
        ScheduledFuture<?> timeout = executor.schedule(() -> completer.setException(new TimeoutException("Future[" + future + "] is not done within " + timeoutMillis + " ms.")), timeoutMillis, TimeUnit.MILLISECONDS);
        future.addListener(() -> {
            timeout.cancel(true);
            propagate(future, completer);
        }, executor);
        return "TimeoutFuture[" + future + "]";
    }

    /** Completes with the future's value, or with valueOnTimeout after timeoutMillis (cancelling the future if asked). */
    public static Object a(ListenableFuture future, ScheduledExecutorService executor, Object valueOnTimeout, boolean cancelOnTimeout, long timeoutMillis, CompleterSource.Completer completer) {
        ScheduledFuture<?> timeout = executor.schedule(() -> {
            completer.set(valueOnTimeout);
            if (cancelOnTimeout) {
                future.cancel(true);
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
        future.addListener(() -> {
            timeout.cancel(true);
            propagate(future, completer);
        }, executor);
        return "TimeoutFuture[" + future + "]";
    }

    /** Completes with the future's outcome once it is done (cancelling the completed future leaves the source alone). */
    public static Object c(ListenableFuture future, CompleterSource.Completer completer) {
        future.addListener(() -> propagate(future, completer), Runnable::run);
        return "nonCancellationPropagating[" + future + "]";
    }

    static void propagate(ListenableFuture future, CompleterSource.Completer completer) {
        if (future.isCancelled()) {
            completer.setCancelled();
            return;
        }
        try {
            completer.set(future.get());
        } catch (ExecutionException e) {
            completer.setException(e.getCause());
        } catch (InterruptedException e) {
            completer.setException(e);
        }
    }
}
