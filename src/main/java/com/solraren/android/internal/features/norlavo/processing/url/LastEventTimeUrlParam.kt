package com.solraren.android.internal.features.norlavo.processing.url

/**
 * Sends the tracker's largest timestamp as the "let" URL parameter, in decimal.
 */
internal class LastEventTimeUrlParam(private val lastEventTimeTracker: LastEventTimeTracker) :
    UrlParam {
    override fun getParam(): Pair<String, String> {
        return "let" to lastEventTimeTracker.lastEventTime.toString()
    }
}
