package construction

/** Makes an empty instance of a type (Gson's object constructor for an EnumSet type). */
interface InstanceFactory {
    fun createEmptyEnumSet(): Any
}
