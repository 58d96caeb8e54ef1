// Stand-in for CameraX's LiveDataObservable: a camera value observers are told about.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public class LiveDataObservable<T> {
    public Result<T> current;
    public final Map<Object, Object> observers = new HashMap<>();

    /** Drops every observer. */
    public static void d(LiveDataObservable<?> observable) {
        observable.observers.clear();
    }

    /** A value or the error that stands in for it. */
    public static final class Result<T> {
        public final T value;
        public final Throwable error;

        public Result(T value, Throwable error) {
            this.value = value;
            this.error = error;
        }
    }

    /** The fetch body: completes with the current value, or its error. */
    public static Object c(LiveDataObservable<?> observable, app.tasks.CompleterSource.Completer completer) {
        Result<?> current = observable.current;
        if (current == null) {
            completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
        } else if (current.error != null) {
            completer.setException(current.error);
        } else {
            completer.set(current.value);
        }
        return observable + " [fetch@" + android.os.SystemClock.uptimeMillis() + "]";
    }

    /** The observer-notify body: the observer (the entry's key) hears the new result. */
    @SuppressWarnings("unchecked")
    public static void b(java.util.Map.Entry<?, ?> entry, Result<?> result) {
        Object observer = entry.getKey();
        if (observer instanceof androidx.lifecycle.Observer) {
            ((androidx.lifecycle.Observer<Object>) observer).onChanged(result.value);
        }
    }
}
