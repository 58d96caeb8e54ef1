package binder

/** The maps binder proxy under the name core/impl/PigeonDispatcher imports it by. */
typealias BaseProxy = app.delegates.RemoteProxy
