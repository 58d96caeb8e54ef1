package com.onetrust.otpublishers.headless.UI.fragment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import firebasecore.ReplyingResult

/** A merged task listener of the program (R8 name). Kind 13 hands a FlutterFire host call's task outcome to its reply (b). */
class i1_2(@JvmField val b: Any?, private val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            13 -> {
                val result = b as ReplyingResult
                if (task.isSuccessful) result.success(task.result)
                else result.error(task.exception ?: IllegalStateException("task failed"))
            }
            else -> throw IllegalStateException("No listener of kind $kind")
        }
    }
}
