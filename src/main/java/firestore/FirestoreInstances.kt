package firestore

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore

/** cloud_firestore's Firestore instance of the app a call names. */
object FirestoreInstances {
    @JvmStatic fun forApp(app: PigeonApi.AppHandle): FirebaseFirestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance(app.appName!!))
}
