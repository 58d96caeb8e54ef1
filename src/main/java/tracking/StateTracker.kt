package tracking

/** A state that listeners are told about. */
class StateTracker {
    @JvmField var state: Any? = null
}
