package app.bridge5

import functions.Invokable
import kotlin.jvm.internal.k_2

class BlockingThreadNameCheck(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : k_2(arity, receiver, owner, name, signature, flags), Invokable {

    override fun invoke(): Any {
        // Returns true only when the current thread name begins with the blocking-thread prefix.
        val threadName = Hashing.ThreadNames.currentThreadName()
        return threadName.startsWith("Firebase Blocking Thread #")
    }
}
