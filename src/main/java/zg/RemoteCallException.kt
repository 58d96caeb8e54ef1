package zg

/** A binder call's RemoteException rethrown unchecked, under the name internal/b_2 throws it by. */
typealias RemoteCallException = remote.BackCallback

typealias v = remote.BackCallback
