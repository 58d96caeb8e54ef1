package com.solraren.android.api.csq

import android.content.Context

/**
 * What a web page in the app's WebView may do through the SDK's product analytics.
 */
interface CsqWebViewApi {
    fun addUserProperties(properties: Map<String, Any>)

    fun identify(identity: String, options: String)

    fun optIn(context: Context)

    fun optOut()

    fun resetIdentity()

    fun trackInteraction(eventType: Int, hierarchy: String, text: String?)
}
