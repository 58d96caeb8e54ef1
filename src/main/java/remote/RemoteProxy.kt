package remote

/** The calling side of a maps binder interface, under the name futures/c_2 reads it by. */
typealias RemoteProxy = app.delegates.RemoteProxy
