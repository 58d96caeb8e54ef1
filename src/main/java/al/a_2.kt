package al

/** sqflite's operation: one SQL call's arguments, and where its result or error goes. */
interface a_2 {
    /** The method, for a batch item ("execute", "insert", "update", "query"). */
    fun b0(): String

    /** The argument under this key. */
    fun Q(key: String): Any?

    /** Whether the arguments hold a transactionId (null when the call opens a transaction). */
    fun r0(): Boolean

    fun success(result: Any?)

    fun error(code: String, message: String?, data: Any?)

    /** Whether the result is not wanted (a batch with noResult). */
    fun noResult(): Boolean = false

    fun sql(): String? = Q("sql") as String?

    fun sqlArguments(): List<Any?> = (Q("arguments") as List<Any?>?) ?: emptyList()
}
