package androidx.camera.core.impl

import remoteconfig.RemoteConfigClient

/** A merged runnable of the program (R8 name). Kind 6 tells a rollouts listener (b) of the activated rollouts (c). */
class n_2(private val kind: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> @Suppress("UNCHECKED_CAST")
            (b as RemoteConfigClient.RolloutsListener).onRolloutsStateChanged(c as List<Map<String, String>>)
            else -> throw IllegalStateException("No runnable of kind $kind")
        }
    }
}
