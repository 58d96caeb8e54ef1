package app.delegates;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A ground overlay that lives behind another process's binder (code 2 is getId). */
public final class GroundOverlayDelegateProxy extends RemoteProxy implements GroundOverlayDelegate {
    public GroundOverlayDelegateProxy(String descriptor, IBinder remote) {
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
