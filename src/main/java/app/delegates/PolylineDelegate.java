/*
 * Declares the polyline binder interface, whose single call returns the polyline's id string;
 * PolylineDelegateProxy sends it as code 2.
 */
package app.delegates;

import android.os.IInterface;
import android.os.RemoteException;

/** A polyline on the map (com.google.android.gms.maps.model.internal.IPolylineDelegate). */
public interface PolylineDelegate extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

    String getId() throws RemoteException;
}
