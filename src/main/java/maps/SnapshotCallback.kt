package maps

/** Hears a map snapshot: its PNG bytes, or why there is none. */
interface SnapshotCallback {
    fun success(bytes: ByteArray)

    fun error(error: Throwable)
}
