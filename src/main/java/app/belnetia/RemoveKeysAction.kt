/*
 * Removes the given ids from a SessionCache and returns the same list, including ids that were not
 * present.
 */
package app.belnetia

class RemoveKeysAction(
    private val keys: List<String>,
    private val sessionCache: SessionCache
) : () -> List<String> {
    override operator fun invoke(): List<String> = with(sessionCache) {
        keys.forEach { sessions.remove(it) }
        keys
    }
}
