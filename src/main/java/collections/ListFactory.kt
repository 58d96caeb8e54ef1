package collections

/** A fixed list of the given items (an error reply's [code, message, details]). */
object ListFactory {
    @JvmStatic
    fun listOf(vararg items: Any?): List<Any?> = java.util.Arrays.asList(*items)
}
