package androidx.camera.core.imagecapture

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import pigeon.PigeonInstanceManager
import pigeon.PigeonRegistry

/** firebase_core's initializeCore step for one app (run on the FlutterFire pool by app/dispatch/TaskRunnable kind 5): the app's entry, or the failure. */
class RegistryTask(
    private val plugin: PigeonInstanceManager,
    private val app: FirebaseApp,
    private val source: TaskCompletionSource<PigeonRegistry.Entry>,
) : Runnable {
    override fun run() {
        try {
            source.setResult(PigeonRegistry.Entry.of(app))
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
