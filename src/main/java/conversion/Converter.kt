package conversion

/** A one-argument conversion (Firestore's settings to the component provider they ask for). */
interface Converter {
    fun apply(o: Any?): Any?
}
