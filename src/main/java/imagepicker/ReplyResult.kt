package imagepicker

import io.flutter.plugin.common.BasicMessageChannel

/** A pick's pending answer: replies [paths] into [wrapped], or the wrapped error. */
class ReplyResult(private val wrapped: MutableList<Any?>, private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(paths: List<String>) {
        wrapped.add(0, paths)
        reply.reply(wrapped)
    }

    fun error(error: Throwable) {
        reply.reply(ImagePickerMessages.wrapError(error))
    }
}
