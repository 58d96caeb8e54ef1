package binder

/** The maps binder proxy under the name core/impl/PigeonDispatcher imports it by. */
typealias BaseProxy = app.delegates.RemoteProxy

/** The maps parcel helpers: R8 keeps a read of their class loader before a reply's fields. */
object ParcelCodec {
    @JvmField
    val version: ClassLoader? = app.delegates.ParcelUtils.marker
}
