package app.utils

/** A finished task's outcome that its listener completes. */
interface TaskResult {
    fun complete()
}
