package dt

/** The outlined list builder the merged Datadog classes call. */
object l_2 {
    @JvmStatic
    fun <T> m(vararg elements: T): List<T> = elements.asList()
}
