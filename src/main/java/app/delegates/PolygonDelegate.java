/*
 * Declares the polygon binder interface, whose single call returns the polygon's id string;
 * PolygonDelegateProxy sends it as code 2.
 */
package app.delegates;

import android.os.IInterface;
import android.os.RemoteException;

/** A polygon on the map (com.google.android.gms.maps.model.internal.IPolygonDelegate). */
public interface PolygonDelegate extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolygonDelegate";

    String getId() throws RemoteException;
}
