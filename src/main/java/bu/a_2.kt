package bu

/** The standard library's charsets under the name the anonymous-id reader uses. */
object a_2 {
    @JvmField
    val b: java.nio.charset.Charset = Charsets.UTF_8
}
