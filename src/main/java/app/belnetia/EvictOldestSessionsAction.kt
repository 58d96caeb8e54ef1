/*
 * Stores a session under a key with the current time, then trims the cache. Past 100 entries it
 * drops the 20 with the oldest access times and returns their keys; otherwise it returns an empty
 * list.
 */
package app.belnetia

import app.pageview.Pageview
import java.util.Date

class EvictOldestSessionsAction(
    private val sessionCache: SessionCache,
    private val key: String,
    private val session: Pageview
) : () -> List<String> {
    override operator fun invoke(): List<String> = with(sessionCache) {
        // The insert comes first, so the size check counts the new entry; for example, a 101st
        // session triggers eviction down to 81.
        sessions[key] = Pair(session, Date())
        with(sessions) {
            val maxCacheSize = 100
            val numberToEvict = 20
            when {
                size > maxCacheSize -> {
                    // The sort is ascending by date, so the least recently touched sessions come
                    // first.
                    val sorted = map { Pair(it.key, it.value.second) }.sortedBy { it.second }
                    val toEvict = sorted
                        .take(numberToEvict)
                        .map { it.first }

                    toEvict.forEach { remove(it) }

                    toEvict
                }
                else -> emptyList()
            }
        }
    }
}
