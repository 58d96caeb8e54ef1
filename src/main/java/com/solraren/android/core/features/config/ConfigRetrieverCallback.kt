package com.solraren.android.core.features.config

/** Told when the project's configuration has been retrieved. */
interface ConfigRetrieverCallback {
    fun onConfigRetrieved()
}
