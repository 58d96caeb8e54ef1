package com.solraren.android.analytics.internal.model.data

/**
 * Where a tap landed, in dp: inside the main scrolling container named by the target's id, or
 * "[root]" for the screen.
 */
data class TargetPosition(val target: Target) {
    data class Target(val id: String, val coordinates: Coordinates)

    data class Coordinates(val x: Int, val y: Int)
}
