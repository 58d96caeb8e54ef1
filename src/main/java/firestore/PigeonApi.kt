package firestore

/** cloud_firestore's pigeon types that y0_2 reads: the app a call names. */
class PigeonApi {
    class AppHandle(@JvmField val appName: String)
}
