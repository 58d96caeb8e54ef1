package ko

import io.flutter.plugin.common.BasicMessageChannel

/** An older pigeon host API whose replies are maps: `{"result": value}` or `{"error": {...}}`. */
object Messages {
    interface HostApi {
        fun dispatch(request: MessagesRequestWrapper, result: MessagesReply)
    }

    /** The request's fields as Dart sent them. */
    class MessagesRequestWrapper(@JvmField val fields: Map<String, Any?>)

    @JvmStatic
    fun wrapError(error: Throwable): Map<String, Any?> =
        mapOf("message" to error.toString(), "code" to error.javaClass.simpleName, "details" to null)
}

/** Answers a map-reply call once its result comes. */
class MessagesReply(private val map: HashMap<String, Any?>, private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(result: Any?) {
        map["result"] = result
        reply.reply(map)
    }

    fun error(error: Throwable) {
        map["error"] = Messages.wrapError(error)
        reply.reply(map)
    }
}
