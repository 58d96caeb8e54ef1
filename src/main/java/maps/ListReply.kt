package maps

import app.mapsplugin.FirestoreErrorHandler
import io.flutter.plugin.common.BasicMessageChannel

/** A map host call's pending answer (a snapshot's bytes): [value] into [wrapped], or the wrapped error. */
class ListReply(private val wrapped: ArrayList<Any?>, private val reply: BasicMessageChannel.Reply<Any?>) : SnapshotCallback {
    override fun success(bytes: ByteArray) {
        wrapped.add(0, bytes)
        reply.reply(wrapped)
    }

    override fun error(error: Throwable) = replyError(error)

    fun replyError(error: Throwable) {
        reply.reply(FirestoreErrorHandler.wrapError(error))
    }
}
