package app.tasks;

import com.google.common.util.concurrent.SettableFuture;

/** Turns a callback-style job into a future: the job gets a Completer and completes it once. */
public final class CompleterSource {
    private CompleterSource() {
    }

    /** A job that is handed the completer of its future; what it returns tags the future. */
    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer);
    }

    /** A job that completes an untyped future. */
    public interface CompleterProvider {
        Object attachCompleter(Completer<?> completer);
    }

    /** The one-shot completing side of a future. */
    public static class Completer<T> {
        final SettableFuture<T> future = SettableFuture.create();

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable error) {
            return future.setException(error);
        }

        public boolean setCancelled() {
            return future.cancel(false);
        }
    }
}
