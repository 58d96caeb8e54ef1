package firestore

import com.google.android.gms.tasks.Task

/** A FlutterFire host call's void task handed on to its pigeon result: success as Unit, else the task's failure. */
class FirestoreListener {
    companion object {
        @JvmStatic
        fun handleCompletion(task: Task<Any?>, callback: (Result<Any?>) -> Unit) {
            if (task.isSuccessful) {
                callback(Result.success(Unit))
            } else {
                callback(Result.failure(task.exception ?: IllegalStateException("Task failed")))
            }
        }
    }
}
