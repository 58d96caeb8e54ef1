package app.tasks

import com.google.android.gms.tasks.Task

/** A host call's void task handed to its pigeon callback (firestore.FirestoreListener under the name app/bridge4 calls). */
class FirestoreListener {
    companion object {
        @JvmStatic
        fun complete(task: Task<Any?>, callback: (Result<Any?>) -> Unit) = firestore.FirestoreListener.handleCompletion(task, callback)
    }
}
