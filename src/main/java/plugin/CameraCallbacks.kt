package plugin

/** A camerax FlutterApi call's callback (Observer.onChanged and the like), which its reply handler completes. */
class CallbackHolder(@JvmField val callback: Any?)

/** The host-method reply adapter under the name the merged handlers use. */
typealias ReplyAdapter = camerax.ReplyCallback
