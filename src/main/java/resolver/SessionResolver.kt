package resolver

/** The pageview resolution under the name the pageview task uses. */
typealias SessionResolver = app.pageviewinfo.PageviewInfoBuilder
