/*
 * Declares the marker binder interface; MarkerDelegateStub looks up its DESCRIPTOR to find an
 * object in this process.
 */
package app.delegates;

import android.os.IInterface;
import android.os.RemoteException;

/** A marker on the map (com.google.android.gms.maps.model.internal.IMarkerDelegate). */
public interface MarkerDelegate extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    String getId() throws RemoteException;
}
