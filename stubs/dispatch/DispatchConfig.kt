// Stand-in for Cloud Firestore's database info (renamed): the database id (c), persistence key (d), host (a) and SSL flag (b) a client is made for.
package dispatch

class DispatchConfig(@JvmField val c: Any?, @JvmField val d: String?, @JvmField val a: String?, @JvmField val b: Boolean)
