package androidx.camera.camera2.adapter

import crashlog.CrashLog

/** A merged runnable of the program (R8 name). Kind 6 saves a loaded Firestore bundle's metadata in the local store; kind 7 sets firebase_crashlytics' user id on Crashlytics' worker. */
class i_2(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as local.ValueHolder).saveBundle(argument as bundle.BundleMetadata)
            7 -> (target as CrashLog.Core).setUserId(argument as String)
            else -> throw IllegalStateException("No task of kind $kind")
        }
    }
}
