package maps

/** Makes an empty map (a merged map builder's factory). */
interface MapFactory {
    fun createMap(): Any
}
