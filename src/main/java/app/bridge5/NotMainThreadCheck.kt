/*
 * Callable reference that returns true when invoked on any thread other than the main looper's,
 * boxed as Any.
 */
package app.bridge5

import android.os.Looper
import functions.Invokable
import kotlin.jvm.internal.FunctionReferenceImpl

class NotMainThreadCheck(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Invokable {

    override fun invoke(): Any {
        return !Looper.getMainLooper().isCurrentThread
    }
}
