package androidx.camera.camera2.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import firebasecore.ReplyingResult

/** A task's completion listener: kind 15 replies the task's outcome through the pigeon result in b_4. */
class a_2(@JvmField val b_4: Any?, @JvmField val a: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        (b_4 as ReplyingResult).onComplete(task)
    }
}
