package construction

/** Gson's object constructor for a type it can't make: it throws with the message it holds. */
interface ObjectFactory {
    fun throwError(): Any?
}
