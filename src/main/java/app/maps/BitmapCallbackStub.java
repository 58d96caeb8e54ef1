/*
 * Receives a snapshot-ready binder call and hands the Bitmap to the callback held by the
 * SnapshotReadyCallbackWrapper subclass. Code 1 carries the Bitmap inline as a parcelable, code 2
 * carries a binder handle that WrappedObject.unwrap turns back into a Bitmap, and any other code
 * returns false so the transaction is left unhandled.
 */
package app.maps;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;

import app.delegates.BinderStub;
import app.delegates.ParcelUtils;
import app.listeners.SnapshotReadyCallbackWrapper;
import app.wrapper.WrappedObject;
import app.wrapper.WrappedObjectHandle;

public abstract class BitmapCallbackStub extends BinderStub {
    public BitmapCallbackStub(String str) {
        super(str);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        // Both paths cast this to SnapshotReadyCallbackWrapper, so any other subclass fails with
        // ClassCastException once a snapshot arrives.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            WrappedObjectHandle bitmapHandle = WrappedObjectHandle.Stub.asInterface(data.readStrongBinder());
            ParcelUtils.enforceNoDataAvail(data);
            SnapshotReadyCallbackWrapper wrapper = (SnapshotReadyCallbackWrapper) this;
            Bitmap bitmap = (Bitmap) WrappedObject.unwrap(bitmapHandle);
            wrapper.callback.onSnapshotReady(bitmap);
        } else {
            Bitmap bitmap = (Bitmap) ParcelUtils.readParcelable(data, Bitmap.CREATOR);
            ParcelUtils.enforceNoDataAvail(data);
            ((SnapshotReadyCallbackWrapper) this).callback.onSnapshotReady(bitmap);
        }
        reply.writeNoException();
        return true;
    }
}
