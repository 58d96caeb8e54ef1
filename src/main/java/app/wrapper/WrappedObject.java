package app.wrapper;

import app.delegates.BinderStub;

/** Wraps one local object so that it can travel as a binder. */
public final class WrappedObject<T> extends BinderStub implements WrappedObjectHandle {
    private final T value;

    public WrappedObject(T value) {
        super(DESCRIPTOR);
        this.value = value;
    }

    /** The wrapped object; null for a null handle. */
    public static Object unwrap(WrappedObjectHandle handle) {
        return handle == null ? null : ((WrappedObject<?>) handle).value;
    }
}
