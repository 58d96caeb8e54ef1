package reporting

/** FirebaseApp under the name the remote config task imports; its components are looked up by class. */
typealias CrashReporter = com.google.firebase.FirebaseApp
