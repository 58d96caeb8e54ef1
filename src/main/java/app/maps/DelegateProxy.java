/*
 * Wraps a remote binder and its descriptor as an IInterface without adding methods.
 */
package app.maps;

import android.os.IBinder;
import android.os.IInterface;

import app.delegates.RemoteProxy;

public final class DelegateProxy extends RemoteProxy implements IInterface {
    public DelegateProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }
}
