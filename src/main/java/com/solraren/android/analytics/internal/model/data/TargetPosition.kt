package com.solraren.android.analytics.internal.model.data

/**
 * Where a tap landed, in dp: inside the main scrolling container named by the target's id, or
 * "[root]" for the screen.
 */
data class TargetPosition(val target: Target) {
    data class Target(val id: String, val coordinates: Coordinates) {
        companion object {
            /**
             * The target as the Compose resolver names its parts.
             */
            operator fun invoke(identifier: String, position: Point) = Target(identifier, Coordinates(position.x, position.y))
        }
    }

    /**
     * A point of a Compose screen, in dp.
     */
    data class Point(val x: Int, val y: Int)

    data class Coordinates(val x: Int, val y: Int)
}
