package remote

import android.os.RemoteException

/** A RemoteException of a binder call, rethrown unchecked. */
class BackCallback(cause: RemoteException) : RuntimeException(cause)
