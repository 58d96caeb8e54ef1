/*
 * Callable reference that checks whether the current thread's name starts with the Firebase
 * blocking-thread prefix, and returns that boolean boxed as Any.
 */
package app.bridge5

import functions.Invokable
import kotlin.jvm.internal.FunctionReferenceImpl

class BlockingThreadNameCheck(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Invokable {

    override fun invoke(): Any {
        val threadName = Hashing.ThreadNames.currentThreadName()
        return threadName.startsWith("Firebase Blocking Thread #")
    }
}
