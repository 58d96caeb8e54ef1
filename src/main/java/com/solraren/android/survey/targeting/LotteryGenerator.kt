/*
 * Random selection: a ratio of 0.3 truncates to 30 and wins when 30 is at least a random 0..100
 * draw, while ratios truncating to zero or less never win.
 */
package com.solraren.android.survey.targeting

class LotteryGenerator {

    fun isSelected(matchRatio: Float): Boolean {
        val percentage = (matchRatio * 100).toInt()
        if (percentage > 0) {
            return percentage >= (0..100).random()
        }

        return false
    }
}
