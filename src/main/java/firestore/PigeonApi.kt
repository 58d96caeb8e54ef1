package firestore

/** cloud_firestore's pigeon types that y0_2, k_2 and camera2/pipe/a_2 read: the app a call names (the codec's pigeon.Messages.AppInfo is one). */
class PigeonApi {
    open class AppHandle(@JvmField var appName: String?)
}
