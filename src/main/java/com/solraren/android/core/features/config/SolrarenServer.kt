package com.solraren.android.core.features.config

import android.content.Context
import com.solraren.android.R

/**
 * Where the SDK's server is: the "solraren.server" system property, else the app's
 * solraren_server_url string. Empty means no server: nothing is fetched or sent.
 */
internal object SolrarenServer {
    fun baseUrl(context: Context): String =
        (System.getProperty("solraren.server") ?: context.getString(R.string.solraren_server_url)).trimEnd('/')

    fun projectId(context: Context): String = context.getString(R.string.solraren_project_id)
}
