package continuation

/** What a finished task's outcome is handed to (a FlutterFire host call's result callback). */
typealias TaskContinuation = (Result<Any?>) -> Unit
