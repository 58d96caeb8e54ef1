package app.delegates;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The local side of a maps binder interface: checks the interface token, then hands the call to
 * the subclass's three-argument onTransact.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return onTransact(code, data, reply);
    }

    /** Decodes one call; false for a code this interface does not define. */
    public boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        return false;
    }
}
