/*
 * Only an event tracked with the default pageview goes past the first check. The later steps ask
 * the registered source, then read the stored environment.
 */
package app.pageviewinfo

import app.pageview.Pageview
import app.session.EventDispatcher
import app.state.SessionStatus
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import java.util.Date

/**
 * The pageview an event belongs to: the one it was tracked with, else the pageview the default
 * source holds for the session, else the environment's last pageview.
 */
object PageviewInfoBuilder {
    suspend fun buildPageviewInfo(
        environment: SessionStatus,
        registry: EventDispatcher,
        pageview: Pageview,
        sourceName: String?,
        timestamp: Date,
    ): PageviewInfo {
        if (pageview != Pageview.defaultPageview.value) return pageview.pageviewInfo
        val sessionId = environment.environment.sessionInfo.id
        val source = registry.source
        // A source whose name equals sourceName is skipped. A failure inside the source counts as
        // no answer.
        if (source != null && source.name != sourceName) {
            val active = runCatching { source.activePageview(sessionId, timestamp) }.getOrNull()
            // A pageview from another session is ignored, so resolution falls through to the
            // stored state.
            if (active != null && active.sessionInfo.id == sessionId) return active.pageviewInfo
        }
        // The status's own last pageview is used unless its id is empty; in that case the
        // environment state's last pageview is used.
        return environment.lastPageview.takeIf { it.id.isNotEmpty() } ?: environment.environment.lastPageview
    }

    suspend fun resolvePageviewInfo(environment: SessionStatus, registry: EventDispatcher, pageview: Pageview, sourceName: String?, timestamp: Date) =
        buildPageviewInfo(environment, registry, pageview, sourceName, timestamp)

    suspend fun resolve(environment: SessionStatus, registry: EventDispatcher, pageview: Pageview, sourceName: String?, timestamp: Date) =
        buildPageviewInfo(environment, registry, pageview, sourceName, timestamp)
}
