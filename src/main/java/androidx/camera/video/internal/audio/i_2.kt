/*
 * Runs the work chosen by kind d. For kind 5 it sets the named app's collection default and
 * completes the task source with null or the failure.
 */
package androidx.camera.video.internal.audio

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

/** A merged runnable of the program (R8 name). Kind 5 is firebase_core's setAutomaticDataCollectionEnabled(appName, enabled). */
class i_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Int) : Runnable {
    override fun run() {
        when (d) {
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val source = c as TaskCompletionSource<Any?>
                try {
                    // b is cast as a nullable Boolean, so a null value passes straight to
                    // Firebase.
                    FirebaseApp.getInstance(a as String).setDataCollectionDefaultEnabled(b as Boolean?)
                    source.setResult(null)
                } catch (e: Exception) {
                    // An unknown app name makes getInstance throw, which fails the task instead of
                    // the runnable.
                    source.setException(e)
                }
            }
            else -> throw IllegalStateException("No task of kind $d")
        }
    }
}
