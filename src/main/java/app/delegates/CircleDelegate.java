/*
 * Declares the binder interface of a map circle, whose single declared call returns the circle's
 * id.
 */
package app.delegates;

import android.os.IInterface;
import android.os.RemoteException;

/** A circle on the map (com.google.android.gms.maps.model.internal.ICircleDelegate). */
public interface CircleDelegate extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.ICircleDelegate";

    String getId() throws RemoteException;
}
