package androidx.camera.core.impl.utils.futures;

import java.util.concurrent.ScheduledExecutorService;

public final class a_2
implements b0.b_2.c_2 {
    public final wi.d_2 a;
    public final ScheduledExecutorService b;
    public final long c;


    public a_2(long timeout, ScheduledExecutorService executor, wi.d_2 future) {
        this.a = future;
        this.b = executor;
        this.c = timeout;
    }

    /**
     * The constructor takes the timeout first, but Futures.d takes it third, after the future and
     * executor. Nothing runs until a completer is attached.
     */
    @Override
    public final Object attachCompleter(b0.b_2.a_2 completer) {
        ScheduledExecutorService executor = this.b;
        long timeout = this.c;
        return Futures.d(this.a, executor, timeout, completer);
    }
}
