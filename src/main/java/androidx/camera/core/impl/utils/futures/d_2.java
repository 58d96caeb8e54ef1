/*
 * Stores a future, an executor, a value, a flag and a timeout; attaching a completer passes them
 * with the completer, in that order, to Futures.a and returns its result.
 */
package androidx.camera.core.impl.utils.futures;

import java.util.concurrent.ScheduledExecutorService;

public final class d_2
implements app.tasks.CompleterSource.CompleterProvider {
    public final com.google.common.util.concurrent.ListenableFuture a;
    public final ScheduledExecutorService b;
    public final Object c;
    public final boolean d;
    public final long e;


    /**
     * The fields are assigned in a different order from the parameters: the timeout goes to e and
     * the future goes to a.
     */
    public d_2(long timeout, ScheduledExecutorService executor, Object value, boolean flag, com.google.common.util.concurrent.ListenableFuture future) {
        this.a = future;
        this.b = executor;
        this.c = value;
        this.d = flag;
        this.e = timeout;
    }

    @Override
    public final Object attachCompleter(app.tasks.CompleterSource.Completer completer) {
        boolean flag = this.d;
        long timeout = this.e;
        return Futures.a(this.a, this.b, this.c, flag, timeout, completer);
    }
}
