/*
 * Turns raw touch data into short log text. It can trim a touch path down to its last segment, and
 * it can map a numeric finger direction to a word.
 */
package com.solraren.android.core.communication.analytics

object ActionEventLoggerHelper {

    private const val FINGER_DIRECTION_UP = "Up"
    private const val FINGER_DIRECTION_DOWN = "Down"
    private const val FINGER_DIRECTION_LEFT = "Left"
    private const val FINGER_DIRECTION_RIGHT = "Right"
    private const val FINGER_DIRECTION_COMPLEX = "Complex"

    private const val FINGER_DIRECTION_UP_NUM = 1
    private const val FINGER_DIRECTION_DOWN_NUM = 2
    private const val FINGER_DIRECTION_LEFT_NUM = 3
    private const val FINGER_DIRECTION_RIGHT_NUM = 4

    private const val TOUCH_PATH_DIVIDER = ">"

    /**
     * Returns the text after the last ">". For example, "A>B>C" gives "C". With no divider,
     * lastIndexOf returns -1, so the whole path comes back.
     */
    fun getFinalViewPath(path: String): String {
        return path.substring(path.lastIndexOf(TOUCH_PATH_DIVIDER) + 1)
    }

    /**
     * Only 1 to 4 map to a named direction. Any other number, such as 0 or 5, gives "Complex".
     */
    fun getDirectionLogText(direction: Int): String {
        return when (direction) {
            FINGER_DIRECTION_DOWN_NUM -> FINGER_DIRECTION_DOWN
            FINGER_DIRECTION_UP_NUM -> FINGER_DIRECTION_UP
            FINGER_DIRECTION_LEFT_NUM -> FINGER_DIRECTION_LEFT
            FINGER_DIRECTION_RIGHT_NUM -> FINGER_DIRECTION_RIGHT
            else -> FINGER_DIRECTION_COMPLEX
        }
    }
}
