package kotlin.jvm.internal

/** Intrinsics' parameter-null helpers under their R8 names: the exception message, and the stack trimmed to the caller. */
object m {
    /** The message of a non-null parameter that was null, naming the method that called the checker. */
    @JvmStatic
    fun i(name: String): String {
        val caller = Thread.currentThread().stackTrace.getOrNull(3)
        return "Parameter specified as non-null is null: method " + caller?.className + "." + caller?.methodName + ", parameter " + name
    }

    /** Drops the frames up to and including the last one of [className], so the trace starts at the caller. */
    @JvmStatic
    fun <T : Throwable> j(throwable: T, className: String): T {
        val stack = throwable.stackTrace
        val last = stack.indexOfLast { it.className == className }
        throwable.stackTrace = stack.copyOfRange(last + 1, stack.size)
        return throwable
    }
}
