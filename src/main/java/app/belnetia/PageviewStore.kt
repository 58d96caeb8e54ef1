package app.belnetia

import app.pageview.Pageview

/** The bridge's pageviews by key, looked up under the cache's lock. */
typealias PageviewStore = SessionCache

val SessionCache.executor get() = lock

@Suppress("UNCHECKED_CAST")
fun SessionCache.getValue(key: String): Pageview? = CachedSessionLookup(0, this, key).invoke() as Pageview?
