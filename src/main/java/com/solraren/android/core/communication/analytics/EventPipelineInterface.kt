package com.solraren.android.core.communication.analytics

import com.solraren.android.core.communication.analytics.model.ActionEvent

/**
 * Takes the analytics events of the session.
 */
interface EventPipelineInterface {
    fun push(builder: ActionEvent.Builder<*>)
}
