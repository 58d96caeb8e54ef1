package rg

/** The calling side of a maps binder interface, under the name internal/b_2 reads it by. */
typealias BinderProxy = app.delegates.RemoteProxy
