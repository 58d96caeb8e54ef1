package errors

import firestore.VoidReplyResult

/** Sends a failed cloud_firestore call's error reply: [code, message, details]. */
object PigeonErrors {
    @JvmStatic fun sendError(result: VoidReplyResult, error: Exception) {
        result.reply.reply(arrayListOf<Any?>(error.javaClass.simpleName, error.message, null))
    }
}
