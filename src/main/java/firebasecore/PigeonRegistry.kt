package firebasecore

/** firebase_core's host API of an app (setAutomaticDataCollectionEnabled, ...) under the name app/decoding uses. */
object PigeonRegistry {
    typealias CoreHostApi = FirebaseCoreMessages.FirebaseAppApi
}
