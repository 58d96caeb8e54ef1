// Stand-in for the R8-outlined string concatenation that the merged classes call.
package text

object Strings {
    @JvmStatic
    fun concat(index: Int, prefix: String): String = prefix + index
}
