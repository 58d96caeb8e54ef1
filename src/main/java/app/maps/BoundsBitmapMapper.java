/*
 * Each factory call only builds a camera update and returns it as a handle, so the camera does not
 * move until that handle is passed to moveCamera. Every call crosses the binder and can throw
 * RemoteException, so callers must handle that failure.
 */
package app.maps;

import android.os.RemoteException;
import app.wrapper.WrappedObjectHandle;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** The map renderer's camera update factory (com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate): each update comes back as a handle to apply with moveCamera. */
public interface BoundsBitmapMapper {
    WrappedObjectHandle zoomIn() throws RemoteException;

    WrappedObjectHandle zoomOut() throws RemoteException;

    WrappedObjectHandle scrollBy(float xPixel, float yPixel) throws RemoteException;

    WrappedObjectHandle zoomBy(float amount) throws RemoteException;

    WrappedObjectHandle zoomTo(float zoom) throws RemoteException;

    /**
     * The amount comes between the two focus coordinates, so a call must pass focusX, then amount,
     * then focusY, or the values land in the wrong slots.
     */
    WrappedObjectHandle zoomByWithFocus(int focusX, float amount, int focusY) throws RemoteException;

    WrappedObjectHandle newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

    WrappedObjectHandle newLatLng(LatLng latLng) throws RemoteException;

    WrappedObjectHandle newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

    /**
     * The padding is in pixels, kept clear between the bounds and the edges of the map view.
     */
    WrappedObjectHandle newLatLngBounds(LatLngBounds latLngBounds, int padding) throws RemoteException;
}
