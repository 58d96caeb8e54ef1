package errors

/** A binder call's RemoteException rethrown unchecked, under the name futures/c_2 throws it by. */
typealias BackCallback = remote.BackCallback
