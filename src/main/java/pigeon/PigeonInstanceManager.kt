package pigeon

/** firebase_core's plugin under the name its initializeCore handler (app/dispatch/TaskRunnable kind 5) casts it to. */
typealias PigeonInstanceManager = firebasecore.FirebaseCorePlugin
