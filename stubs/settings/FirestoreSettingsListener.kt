// Stand-in for Cloud Firestore's client factory (renamed): makes what a FirebaseFirestore needs from its current settings.
package settings

interface FirestoreSettingsListener {
    fun transform(value: Any?): Any?
}
