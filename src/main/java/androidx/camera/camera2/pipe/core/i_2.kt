package androidx.camera.camera2.pipe.core

/** A merged callback of the program (R8 name). Kind 1 takes a webview event's reply and does nothing with it. */
class i_2(private val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        when (kind) {
            1 -> Unit
            else -> throw IllegalStateException("No callback of kind $kind")
        }
    }
}
