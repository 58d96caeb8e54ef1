/*
 * Finds the id under which a given Pageview is cached by scanning entries in insertion order and
 * comparing with equals; it returns null when no entry holds it.
 */
package app.belnetia

import app.pageview.Pageview

class FindSessionIdByValue(
    private val sessionCache: SessionCache,
    private val targetSession: Pageview
) : () -> String? {
    override operator fun invoke(): String? = with(sessionCache) {
        sessions.map { Pair(it.value.first, it.key) }.find { it.first == targetSession }
    }?.second
}
