package firestore

import com.google.android.gms.tasks.Task

/** A FlutterFire host call's void task handed on to its pigeon result: success as Unit, else the task's failure. */
class FirestoreListener {
    companion object {
        /** A task whose callback the merged holder (lifecycle/b_2) is. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onTaskComplete(task: Task<Any?>, callback: Any?) = handleCompletion(task, callback as (Result<Any?>) -> Unit)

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
