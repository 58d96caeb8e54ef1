package pending

/** A FlutterApi call towards Dart that waits for its reply: the callback that gets the outcome. */
open class PendingCall(@JvmField val callback: Any?)
