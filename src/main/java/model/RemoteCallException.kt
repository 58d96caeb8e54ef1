package model

/** A map binder call's RemoteException, rethrown unchecked, under the name encoder/h_2 uses. */
typealias RemoteCallException = remote.BackCallback
