package app.delegates;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The calling side of a maps binder interface: writes the interface token and reads the reply. */
public class RemoteProxy implements IInterface {
    private final String descriptor;
    private final IBinder remote;

    public RemoteProxy(String descriptor, IBinder remote) {
        this.descriptor = descriptor;
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A request parcel holding the interface token. */
    public final Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** The same request under the name core/impl/PigeonDispatcher makes it by. */
    public final Parcel obtainData() {
        return obtainRequest();
    }

    /** The same call under the names the merged handlers make it by. */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        return transactForReply(data, code);
    }

    /** Sends the request and returns the reply, past its no-exception header; the request is recycled. */
    public final Parcel transactForReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
