package results

/** Kotlin's Unit as the merged handlers read it after a FlutterApi reply. */
object UnitValue {
    val INSTANCE: Unit get() = Unit
}

/** A failed kotlin.Result for an error that a FlutterApi reply carried. */
object Results {
    @JvmStatic fun createFailure(error: Throwable): Result<Any?> = Result.failure(error)
}

/** The same failure under the names other handlers call it. */
object Failures {
    @JvmStatic fun of(error: Throwable): Result<Any?> = Result.failure(error)
    @JvmStatic fun failure(error: Throwable): Result<Any?> = Result.failure(error)
}

object EventDispatcher {
    @JvmStatic fun dispatch(error: Throwable): Result<Any?> = Result.failure(error)
}

/** A pigeon host method's success reply: the one-item list holding its value. */
object ResultLists {
    @JvmStatic fun wrap(value: Any?): List<Any?> = listOf(value)
}

/** A success listener that hands the result to a Kotlin function. */
typealias ResultListener = (Any?) -> Any?

/** A FlutterApi call's holder whose failure goes to callback. */
typealias ResultHandler = camerax.CallbackHolder

/** A legacy host API's map reply: {"result": value} or {"error": the failure as a map}. */
object ResultHelper {
    /** A host method without arguments. */
    interface Provider {
        fun result(): Any?
    }

    @JvmStatic fun errorValue(error: Throwable): Map<String, Any?> =
        mapOf("code" to error.javaClass.simpleName, "message" to error.toString(), "details" to "Cause: " + error.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(error))
}
