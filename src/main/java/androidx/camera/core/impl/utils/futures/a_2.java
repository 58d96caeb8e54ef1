/*
 * Holds a future, a scheduled executor and a timeout, so that attaching a completer hands all four
 * to Futures.d and returns whatever that call returns.
 */
package androidx.camera.core.impl.utils.futures;

import java.util.concurrent.ScheduledExecutorService;

public final class a_2
implements app.tasks.CompleterSource.CompleterProvider {
    public final com.google.common.util.concurrent.ListenableFuture a;
    public final ScheduledExecutorService b;
    public final long c;


    /**
     * Parameters arrive as timeout, executor, future but are stored in c, b, a.
     */
    public a_2(long timeout, ScheduledExecutorService executor, com.google.common.util.concurrent.ListenableFuture future) {
        this.a = future;
        this.b = executor;
        this.c = timeout;
    }

    @Override
    public final Object attachCompleter(app.tasks.CompleterSource.Completer completer) {
        ScheduledExecutorService executor = this.b;
        long timeout = this.c;
        return Futures.d(this.a, executor, timeout, completer);
    }
}
