package firebasecore

/** firebase_core's pigeon host APIs under the names lifecycle/a_2 casts to. */
class FirebaseCoreMessages {
    /** FirebaseCoreHostApi (initializeApp, initializeCore, optionsFromResource), which firebase_core's plugin answers. */
    interface FirebaseAppApi
}
