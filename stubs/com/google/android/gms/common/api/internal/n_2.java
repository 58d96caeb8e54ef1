// Stand-in for Play services' RemoteCall under its R8 name: a call made on a connected client, completing a task.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface n_2 {
    void accept(Object client, Object completionSource) throws RemoteException;
}
