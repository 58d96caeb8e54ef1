@file:JvmName("StatisticsKt")

package com.solraren.android.core.utils

import kotlin.math.floor

/**
 * Only Double, Float and Int are supported. Int truncates, so 2.7 becomes 2.
 */
inline fun <reified R: Number> Double.convert(): R {
    return when(R::class) {
        Double::class -> this as R
        Float::class -> this.toFloat() as R
        Int::class -> this.toInt() as R
        else -> throw UnsupportedOperationException("Unavailable or not implemented OutputType")
    }
}

/**
 * For example, [4, 1, 3, 2] sorts to 1, 2, 3, 4, giving (3 + 2) / 2 = 2.5. An empty list gives
 * 0.0.
 */
fun <T : Number> List<T>.median(): Double where T: Comparable<T> {
    val size = this.size
    val ordered = sorted()

    return when {
        size == 0 -> 0.0
        size == 1 -> this[0].toDouble()
        size % 2 == 1 -> ordered[(size / 2)].toDouble()
        else -> (ordered[size / 2].toDouble() + ordered[(size / 2) - 1].toDouble()) / 2.0
    }
}

/**
 * Applies a percentile algorithm over a set of numbers
 *
 * @param percentile
 * @return the percentile of the set
 * @throws NullPointerException if set is empty
 **/
inline fun <reified T : Number> List<T>.percentile(percentile: Double): T where T: Comparable<T> {
    if (this.isEmpty()) return null as T
    // if the set have only one number, return that value (index 0)
    if (this.size == 1) return this[0]
    // sort the values from minor to major
    val ordered = sorted()
    // calculate the position of the value that sits in the `percentile` value, from the whole set
    val position = (percentile * (ordered.size + 1) / 100.0)
    return when {
        position < 1 -> ordered[0] // percentile is too small
        position >= ordered.size -> ordered[ordered.size - 1]
        else -> {
            val lower = ordered[floor(position).toInt() - 1].toDouble()
            val upper = ordered[floor(position).toInt()].toDouble()
            val lowerWeight = 1 - (if (position == 0.0) 0.0 else position - floor(position))
            val result = lowerWeight * lower + (1 - lowerWeight) * upper
            return result.convert()
        }
    }
}
