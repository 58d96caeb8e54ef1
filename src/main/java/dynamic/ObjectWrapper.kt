package dynamic

/** Play services' binder wrapper of an object (served), under the name core/impl/t_2 casts to. */
typealias ObjectWrapper = com.google.android.gms.dynamic.ObjectWrapper<*>
