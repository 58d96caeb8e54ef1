package scheduling

/** A scheduler's store of pending entries, which a guarded block clears. */
class Scheduler {
    @JvmField
    val store = HashMap<String, Any?>()
}
