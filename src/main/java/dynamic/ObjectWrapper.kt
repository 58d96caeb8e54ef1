package dynamic

/** The maps binder wrapper of an object (the renamed IObjectWrapper a camera update holds), under the name core/impl/t_2 casts to. */
typealias ObjectWrapper = app.wrapper.WrappedObjectHandle
