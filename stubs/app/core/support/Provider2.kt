// Stand-in for Play measurement's flag supplier interface (renamed); each merged class answers under its own name.
package app.core.support

interface Provider2 {
    fun provide(): Any? = null

    fun resolveValue(): Any? = null

    fun value(): Any? = null

    fun computeValue(): Any? = null
}

/** A supplier whose value is the block's. */
fun <T> Provider2(block: () -> T): Provider2 = object : Provider2 {
    override fun provide(): Any? = block()

    override fun value(): Any? = block()
}
