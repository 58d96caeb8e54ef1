/*
 * Client proxy for a remote map projection. Each method writes its argument and transacts with a
 * code: fromScreenLocation 1, toScreenLocation 2, getVisibleRegion 3. It then decodes the reply. A
 * map point leaves as a LatLng parcelable, and a screen point travels as a binder handle in either
 * direction.
 */
package app.maps;

import app.channel.WebViewReplyHandler;
import app.delegates.ParcelUtils;
import app.delegates.RemoteProxy;
import app.model.VisibleMapRegion;
import app.wrapper.WrappedObject;
import app.wrapper.WrappedObjectHandle;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class ProjectionProxy extends RemoteProxy implements ComposeNodeBuilder {
    public ProjectionProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }

    @Override
    public final WrappedObjectHandle toScreenLocation(LatLng latLng) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, latLng);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 2));
    }

    @Override
    public final LatLng fromScreenLocation(WrappedObject screenPoint) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils.writeStrongInterface(data, screenPoint);
        // The LatLng is read fully before recycle returns the reply parcel to the pool; reading
        // after recycle would see reused data.
        Parcel replyParcel = transactForReply(data, 1);
        LatLng latLng = (LatLng) ParcelUtils.readParcelable(replyParcel, LatLng.CREATOR);
        replyParcel.recycle();
        return latLng;
    }

    @Override
    public final VisibleMapRegion getVisibleRegion() throws RemoteException {
        // No argument is written, so only the code selects the visible-region query.
        Parcel replyParcel = transactForReply(obtainRequest(), 3);
        VisibleMapRegion visibleRegion = (VisibleMapRegion) ParcelUtils.readParcelable(replyParcel, VisibleMapRegion.CREATOR);
        replyParcel.recycle();
        return visibleRegion;
    }
}
