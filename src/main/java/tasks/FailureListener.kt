package tasks

/** A failure callback that a merged class implements (it drops the failure). */
fun interface FailureListener {
    fun onError(error: Exception?)
}
