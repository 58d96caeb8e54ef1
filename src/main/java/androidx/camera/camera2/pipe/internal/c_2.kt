package androidx.camera.camera2.pipe.internal

import firebasecore.ReplyingResult
import io.flutter.plugin.common.BasicMessageChannel

/** A host method's completion under a kind: kind 2 replies [value], or the error list, through the reply in b_4. */
class c_2(@JvmField val b_4: Any?, @JvmField val a: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        @Suppress("UNCHECKED_CAST")
        (b_4 as BasicMessageChannel.Reply<Any?>).reply(if (error == null) listOf(result.getOrNull()) else ReplyingResult.wrapError(error))
    }
}
