package messaging

import io.flutter.plugin.common.BasicMessageChannel

/** An older pigeon host API whose replies are maps ({"result"} or {"error"}): one async method with one argument (which plugin's can't be told from the tree). */
object MessagingApi {
    interface Host {
        fun send(request: Request, result: ReplyResult)

        /** The same call under the name camerax/handlers/CameraChannelHandler kind 5 makes it. */
        fun configure(options: Options, result: ReplyResult) = send(options, result)
    }

    typealias Request = Any

    typealias Options = Any

    @JvmStatic
    fun wrapError(error: Throwable): Map<String, Any?> = mapOf("message" to error.toString(), "code" to error.javaClass.simpleName, "details" to null)
}

/** A void call's answer, {"result": null} or {"error": ...}. */
typealias VoidReplyResult = ReplyResult

/** Answers such a call: {"result": value}, or {"error": ...}. */
class ReplyResult(private val map: MutableMap<in String, Any?>, private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(value: Any?) {
        map["result"] = value
        reply.reply(map)
    }

    fun error(error: Throwable) {
        map["error"] = MessagingApi.wrapError(error)
        reply.reply(map)
    }
}
