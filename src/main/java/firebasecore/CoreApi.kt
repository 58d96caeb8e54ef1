package firebasecore

/** firebase_core's pigeon host APIs as its handlers cast them. */
class CoreApi {
    /** FirebaseAppHostApi: the per-app calls (data collection, resource management, delete), which firebase_core's plugin answers. */
    interface PigeonInstanceManager
}
