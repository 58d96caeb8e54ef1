package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

/** A local object handed across the maps binder interfaces (com.google.android.gms.dynamic.IObjectWrapper). */
public interface WrappedObjectHandle extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    final class Stub {
        private Stub() {
        }

        /** The handle behind a binder; null for a null binder. */
        public static WrappedObjectHandle asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof WrappedObjectHandle) {
                return (WrappedObjectHandle) local;
            }
            throw new IllegalArgumentException("not a local object wrapper");
        }
    }
}
