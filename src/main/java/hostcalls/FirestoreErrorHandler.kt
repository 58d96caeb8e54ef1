package hostcalls

import firebasecore.ReplyingResult

/** A host call's failure as the reply list pigeon sends: [code, message, details]. */
object FirestoreErrorHandler {
    @JvmStatic fun wrapError(error: Throwable): MutableList<Any?> = ReplyingResult.wrapError(error)
}
