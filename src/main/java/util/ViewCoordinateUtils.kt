package util

/** A view coordinate divided by a capture's scale, rounded to whole pixels (clamped to Int's range). */
object ViewCoordinateUtils {
    fun round(value: Float): Int = Math.round(value)
}
