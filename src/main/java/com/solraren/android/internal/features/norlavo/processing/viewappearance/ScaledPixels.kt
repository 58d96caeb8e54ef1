/*
 * Holds sampled pixels and their statistics. uniqueColorCount and variance decide whether a node
 * becomes a flat color.
 */
package com.solraren.android.internal.features.norlavo.processing.viewappearance

internal class ScaledPixels(
    val pixels: IntArray,
    val color: Int,
    val uniqueColorCount: Int,
    val averageValue: Float,
    val variance: Float,
) {
    class ScaledPixelsMarker
}
