package remoteerrors

/** A binder call's RemoteException rethrown unchecked, under the name core/impl/PigeonDispatcher throws it by. */
typealias RemoteCallException = remote.BackCallback
