package app.resolver

/** The pageview resolution under the name the pageview task uses. */
typealias PageviewResolution = app.pageviewinfo.PageviewInfoBuilder
