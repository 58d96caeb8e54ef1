package androidx.camera.core.impl

import app.bridge3.e_2
import bo.b_2

/** A merged runnable of the program (R8 name). Kind 2 runs a queued sqflite query on its database. */
class r_2(private val kind: Int, private val database: Any?, private val operation: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (database as e_2).e(operation as b_2)
            else -> throw IllegalStateException("No task of kind $kind")
        }
    }
}
