package bu

/** Text helpers under the name the pending-message action calls. */
object r_2 {
    /** Whether [text] contains [other]. */
    @JvmStatic
    fun B(text: String, other: String, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
