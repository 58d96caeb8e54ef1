package com.solraren.android.core.communication

import android.content.Context

/**
 * A feature module that Solraren.start starts and stopTracking stops.
 */
interface StartableModule {
    fun start(context: Context)

    fun stop(context: Context)
}
