// Stand-in for Cloud Firestore's settings (renamed; Firestore's work is a server's): the host (a) and whether SSL is used (b).
package settings

class FirestoreSettings(@JvmField val a: String = "firestore.googleapis.com", @JvmField val b: Boolean = true)
