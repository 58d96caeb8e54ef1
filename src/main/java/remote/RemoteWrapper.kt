package remote

/** A binder call's RemoteException as a runtime exception (the tree's app.model.BackCallback), under the name MultiCallbackAdapter throws it. */
typealias RemoteWrapper = app.model.BackCallback
