package firestore

/** cloud_firestore's plugin as its handlers name it: the app's Firestore, the event channels it opens and the running transactions. */
typealias FirestorePluginHost = io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
