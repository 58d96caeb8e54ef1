/*
 * Client-side proxy that asks a remote factory for camera updates, making one binder transaction
 * per method. Each method obtains a request parcel, writes its arguments in a fixed order and
 * sends it with a method-specific code. It then turns the binder in the reply into a
 * WrappedObjectHandle. Apart from the descriptor and binder given at construction, the calls share
 * no state, so they may be made in any order.
 */
package app.maps;

import app.channel.WebViewReplyHandler;
import app.delegates.ParcelUtils;
import app.delegates.RemoteProxy;
import app.wrapper.WrappedObjectHandle;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Transaction codes run from 1 to 10: zoomIn 1, zoomOut 2, scrollBy 3, zoomBy 4, zoomTo 5,
 * zoomByWithFocus 6, newCameraPosition 7, newLatLng 8, newLatLngZoom 9 and newLatLngBounds 10.
 * Changing any of them breaks the match with the remote side.
 */
public final class CameraUpdateFactoryProxy extends RemoteProxy implements BoundsBitmapMapper {
    public CameraUpdateFactoryProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }

    @Override
    public final WrappedObjectHandle zoomTo(float zoom) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeFloat(zoom);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 5));
    }

    @Override
    public final WrappedObjectHandle zoomBy(float amount) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeFloat(amount);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 4));
    }

    @Override
    public final WrappedObjectHandle newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = obtainRequest();
        // The LatLng goes first and the zoom float second, and the receiver must read them in that
        // same order.
        ParcelUtils.writeParcelable(data, latLng);
        data.writeFloat(zoom);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 9));
    }

    @Override
    public final WrappedObjectHandle scrollBy(float xPixel, float yPixel) throws RemoteException {
        Parcel data = obtainRequest();
        // x is written before y, and swapping them would scroll along the wrong axis.
        data.writeFloat(xPixel);
        data.writeFloat(yPixel);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 3));
    }

    @Override
    public final WrappedObjectHandle zoomIn() throws RemoteException {
        // zoomIn and zoomOut write no arguments, so only the code tells them apart.
        return WebViewReplyHandler.readBinderInterface(transactForReply(obtainRequest(), 1));
    }

    @Override
    public final WrappedObjectHandle zoomOut() throws RemoteException {
        return WebViewReplyHandler.readBinderInterface(transactForReply(obtainRequest(), 2));
    }

    @Override
    public final WrappedObjectHandle newLatLng(LatLng latLng) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, latLng);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 8));
    }

    @Override
    public final WrappedObjectHandle zoomByWithFocus(int focusX, float amount, int focusY) throws RemoteException {
        Parcel data = obtainRequest();
        // The wire order is amount, focusX, focusY, which differs from the parameter order. For
        // example, zoomByWithFocus(100, 2f, 300) writes 2.0, then 100, then 300.
        data.writeFloat(amount);
        data.writeInt(focusX);
        data.writeInt(focusY);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 6));
    }

    @Override
    public final WrappedObjectHandle newCameraPosition(CameraPosition cameraPosition) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, cameraPosition);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 7));
    }

    @Override
    public final WrappedObjectHandle newLatLngBounds(LatLngBounds latLngBounds, int padding) throws RemoteException {
        Parcel data = obtainRequest();
        // The bounds parcelable comes first and the int padding after it.
        ParcelUtils.writeParcelable(data, latLngBounds);
        data.writeInt(padding);
        return WebViewReplyHandler.readBinderInterface(transactForReply(data, 10));
    }
}
