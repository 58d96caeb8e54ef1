/*
 * Defines the screen-view event. Its builder collects the screen name, the custom variables and
 * two flags, and build copies them into the event's read-only fields; the event logs its screen
 * name when pushed.
 */
package com.solraren.android.analytics.internal.model.data

import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.communication.analytics.model.ActionEvent

/**
 * A screen view: the screen's name, its custom variables and where it came from.
 */
class BackCallback private constructor(builder: Builder) : ActionEvent(builder) {
    val screenName: String? = builder.screenName
    val customVars: List<CustomVar>? = builder.customVars
    val isScreenViewFromHeap: Boolean = builder.isScreenViewEventFromHeap
    val isEntryScreen: Boolean = builder.isEntryScreen

    override fun printInfoWhenPushed() {
        sLogger.d("Screen view: $screenName")
    }

    /**
     * The action code is fixed to SCREEN_VIEW, and every field stays null or false unless set.
     */
    class Builder : ActionEvent.Builder<BackCallback>(SCREEN_VIEW) {
        var screenName: String? = null
        var customVars: List<CustomVar>? = null
        var isScreenViewEventFromHeap = false
        var isEntryScreen = false

        override fun build() = BackCallback(this)
    }
}
