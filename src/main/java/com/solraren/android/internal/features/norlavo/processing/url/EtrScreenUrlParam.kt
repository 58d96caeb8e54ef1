/*
 * Sends the screen tracker's flag as the "etrp" URL parameter, written as "true" or "false".
 */
package com.solraren.android.internal.features.norlavo.processing.url

internal class EtrScreenUrlParam(private val etrScreenEventTracker: EtrScreenEventTracker) : UrlParam {
    override fun getParam(): Pair<String, String> {
        return "etrp" to etrScreenEventTracker.hasScreenEvent.toString()
    }
}
