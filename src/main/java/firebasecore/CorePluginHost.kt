package firebasecore

/** firebase_core's plugin as its handlers name it. */
typealias CorePluginHost = FirebaseCorePlugin
