/*
 * Converts LatLng values to screen points and back, and reads the visible region. Screen points go
 * in as a WrappedObject but come out as a handle, so a caller unwraps the result of
 * toScreenLocation before reading x and y.
 */
package app.maps;

import android.os.RemoteException;
import app.model.VisibleMapRegion;
import app.wrapper.WrappedObject;
import app.wrapper.WrappedObjectHandle;
import com.google.android.gms.maps.model.LatLng;

/** The map renderer's projection (com.google.android.gms.maps.internal.IProjectionDelegate): screen points travel as wrapped Points. */
public interface ComposeNodeBuilder {
    WrappedObjectHandle toScreenLocation(LatLng latLng) throws RemoteException;

    LatLng fromScreenLocation(WrappedObject screenPoint) throws RemoteException;

    VisibleMapRegion getVisibleRegion() throws RemoteException;
}
