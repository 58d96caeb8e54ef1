package bo

/** sqflite's batch item: a map of method, sql and arguments; its outcome is kept for the batch's reply. */
class a_2(@JvmField val map: Map<*, *>, @JvmField val noResult: Boolean) : al.a_2 {
    /** The item's error, once it failed: code b, message c, data d. */
    class a_3 {
        @JvmField var b: String? = null
        @JvmField var c: String? = null
        @JvmField var d: Any? = null
    }

    @JvmField val e = a_3()
    private var result: Any? = null

    override fun b0(): String = map["method"] as String

    override fun Q(key: String): Any? = map[key]

    override fun r0(): Boolean = map.containsKey("transactionId")

    override fun noResult(): Boolean = noResult

    override fun success(result: Any?) {
        this.result = result
    }

    override fun error(code: String, message: String?, data: Any?) {
        e.b = code
        e.c = message
        e.d = data
    }

    /** Adds the item's result to the batch's results (unless noResult). */
    fun U0(results: MutableList<Any?>) {
        if (!noResult) results.add(mapOf("result" to result))
    }

    /** Adds the item's error to the batch's results (unless noResult), the batch going on. */
    fun T0(results: MutableList<Any?>) {
        if (!noResult) results.add(mapOf("error" to mapOf("code" to e.b, "message" to e.c, "data" to e.d)))
    }
}
