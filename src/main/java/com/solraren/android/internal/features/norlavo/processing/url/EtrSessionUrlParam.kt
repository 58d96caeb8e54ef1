package com.solraren.android.internal.features.norlavo.processing.url

/**
 * Sends the session tracker's flag as the "etrs" URL parameter, written as "true" or "false".
 */
internal class EtrSessionUrlParam(private val etrSessionEventTracker: EtrSessionEventTracker) : UrlParam {
    override fun getParam(): Pair<String, String> {
        return "etrs" to etrSessionEventTracker.hasSessionEvent.toString()
    }
}
