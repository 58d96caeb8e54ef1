// Stand-in for Datadog's outlined array check (renamed).
package dt

object StringUtils {
    @JvmStatic
    fun isOneOf(value: String, values: Array<String>): Boolean = value in values
}
