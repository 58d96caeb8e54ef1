/*
 * Defines the tap event. Its builder gathers the target path, the tap position and whether a
 * heuristic picked the target, and build copies these three values into the event, which logs the
 * path and position when pushed.
 */
package com.solraren.android.analytics.internal.model.data

import com.solraren.android.core.communication.analytics.model.ActionEvent

/**
 * A tap: the path of the view it targeted and where it landed.
 */
class TapEvent private constructor(builder: Builder) : ActionEvent(builder) {
    val targetPath: String? = builder.targetPath
    val position: TargetPosition? = builder.position
    val isHeuristicallyChosen: Boolean = builder.isHeuristicallyChosen

    override fun printInfoWhenPushed() {
        sLogger.d("Tap on $targetPath at $position")
    }

    class Builder : ActionEvent.Builder<TapEvent>(TAP) {
        var targetPath: String? = null
        var position: TargetPosition? = null
        var isHeuristicallyChosen = false

        override fun build() = TapEvent(this)
    }
}
