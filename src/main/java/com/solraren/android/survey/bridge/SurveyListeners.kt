package com.solraren.android.survey.bridge

/**
 * Hears the size of the survey dialog that the page reports, in CSS pixels.
 */
internal interface SurveyLayoutListener {
    fun onLayoutChange(widthPx: Float, heightPx: Float)
}

/**
 * Hears the survey page's other messages, such as "survey-finished".
 */
internal interface SurveyMessageListener {
    fun onMessageReceived(message: Message)
}
