/*
 * Converts a binder to a MarkerDelegate, returning the in-process object when the binder holds one
 * and otherwise wrapping the binder in a proxy that calls across processes.
 */
package app.delegates;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Turns a marker binder into a MarkerDelegate: the local object itself, else a proxy (code 2 is getId). */
public final class MarkerDelegateStub {
    private MarkerDelegateStub() {
    }

    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Binder returns an object here only when one was attached to this binder in this process
        // under the same descriptor.
        IInterface local = binder.queryLocalInterface(MarkerDelegate.DESCRIPTOR);
        if (local instanceof MarkerDelegate) {
            return (MarkerDelegate) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy extends RemoteProxy implements MarkerDelegate {
        Proxy(IBinder remote) {
            super(MarkerDelegate.DESCRIPTOR, remote);
        }

        @Override
        public String getId() throws RemoteException {
            // transactForReply has already recycled the request and read the exception header, so
            // the id is the reply's next field.
            Parcel reply = transactForReply(obtainRequest(), 2);
            String id = reply.readString();
            reply.recycle();
            return id;
        }
    }
}
