package com.solraren.android.internal.features.norlavo.processing.url

/**
 * One query parameter of the recording upload.
 */
internal interface UrlParam {
    fun getParam(): Pair<String, String>
}
