package app.errors

import app.firestore.ReplyResult
import firebasecore.ReplyingResult

/** A cloud_firestore host call's failure, replied as [code, message, details]. */
object ErrorReporter {
    @JvmStatic fun sendError(reply: ReplyResult, error: Throwable) {
        reply.channelReply.reply(ReplyingResult.wrapError(error))
    }
}
