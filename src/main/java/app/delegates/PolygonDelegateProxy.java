package app.delegates;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A polygon that lives behind another process's binder (code 2 is getId). */
public final class PolygonDelegateProxy extends RemoteProxy implements PolygonDelegate {
    public PolygonDelegateProxy(String descriptor, IBinder remote) {
        super(descriptor, remote);
    }

    @Override
    public String getId() throws RemoteException {
        Parcel reply = transactForReply(obtainRequest(), 2);
        String id = reply.readString();
        reply.recycle();
        return id;
    }
}
