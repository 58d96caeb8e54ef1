package crash

/** FirebaseApp under its renamed name: its components are looked up by class. */
typealias CrashReporter = com.google.firebase.FirebaseApp
