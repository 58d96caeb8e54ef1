/*
 * A lock that the batch handler unlocks and then runs after each response.
 */
package app.requests

interface ExecutionLock {
    fun run()

    fun unlock()

}
