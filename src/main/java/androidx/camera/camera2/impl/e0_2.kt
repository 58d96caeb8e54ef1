package androidx.camera.camera2.impl

import app.bridge3.e_2
import bo.b_2

/** A merged runnable of the program (R8 name). Kind 2 runs a queued sqflite update on its database. */
class e0_2(private val kind: Int, private val database: Any?, private val operation: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (database as e_2).f(operation as b_2)
            else -> throw IllegalStateException("No task of kind $kind")
        }
    }
}
