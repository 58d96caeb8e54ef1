package app.model;

import android.os.RemoteException;

/** A RemoteException of a maps binder call, rethrown unchecked. */
public final class BackCallback extends RuntimeException {
    public BackCallback(RemoteException cause) {
        super(cause);
    }
}
