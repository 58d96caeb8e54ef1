/*
 * Resolves pageview info by passing the session status, bridge registry, pageview and date to
 * PageviewResolution. A null transition passes a null library name.
 */
package app.tracking

import app.pageview.Pageview
import app.pageview.SourceInfo
import app.resolver.PageviewResolution
import app.state.RefreshResult
import java.util.Date

internal suspend fun resolvePageviewInfo2(
    pageviewSource: RefreshResult,
    apiImpl: TrackingController,
    resolverInfo: Pageview,
    transitionInfo: SourceInfo?,
    date: Date
) = PageviewResolution.resolve(
    pageviewSource.sessionStatus,
    apiImpl.bridgeRegistry,
    resolverInfo,
    transitionInfo?.libraryName,
    date
)
