package androidx.fragment.app

import crashlog.CrashLog

/** A merged runnable of the program (R8 name, in the fragment package). Kind 1 sets firebase_crashlytics' custom key on Crashlytics' worker. */
class e_2(private val target: Any?, private val key: Any?, private val value: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as CrashLog.Core).setCustomKey(key as String, value as String)
            else -> throw IllegalStateException("No task of kind $kind")
        }
    }
}
