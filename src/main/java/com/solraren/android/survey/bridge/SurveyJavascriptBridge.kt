/*
 * Takes JSON strings posted by a page's script and routes each to listeners. A payload with width
 * and height sends its size to every layout listener, and one with a message key goes to every
 * message listener. Bad input is logged and dropped.
 */
package com.solraren.android.survey.bridge

import android.webkit.JavascriptInterface
import com.solraren.android.core.features.logging.Logger
import kotlinx.serialization.SerializationException

internal class SurveyJavascriptBridge(
    private val surveyMessageListeners: List<SurveyMessageListener> = emptyList(),
    private val surveyLayoutListeners: List<SurveyLayoutListener> = emptyList(),
) {
    companion object {
        const val BRIDGE_NAME = "CSSurveysJavascriptBridge"
    }

    private val logger = Logger("SurveyJavascriptBridge")

    /**
     * Only methods with this annotation can be called from page script, under the bridge name.
     */
    @JavascriptInterface
    fun postMessage(messageJson: String?) {
        if (messageJson.isNullOrEmpty()) {
            logger.e("Received null or empty message from survey")
            return
        }

        logger.d("Survey JS Bridge: $messageJson")
        determineMessage(messageJson)
    }

    // The payload type is guessed from the keys it contains: a frame rect or a plain message.
    private fun determineMessage(messageJson: String) {
        when {
            // This check runs first, so a payload with width, height and message counts as a frame
            // rect. Matching is by substring, so these words inside values also count.
            messageJson.contains("width") && messageJson.contains("height") -> {
                // A parse failure yields null, so no listener is called.
                parseFrameRec(messageJson)?.let { frameRect ->
                    surveyLayoutListeners.forEach { it.onLayoutChange(frameRect.width, frameRect.height) }
                }
            }

            messageJson.contains("message") -> {
                parseMessage(messageJson)?.let { message ->
                    surveyMessageListeners.forEach { it.onMessageReceived(message) }
                }
            }

            else -> {
                logger.d("Unknown message received: $messageJson")
            }
        }
    }

    /**
     * Decode errors, such as a missing field, are logged and become null instead of being thrown
     * to the caller.
     */
    private fun parseFrameRec(messageJson: String): SurveyFrameRect? =
        try {
            SurveyFrameRect.fromJson(messageJson)
        } catch (e: SerializationException) {
            logger.e("Error parsing frame rect: $e")
            null
        } catch (e: IllegalArgumentException) {
            logger.e("Error parsing frame rect: $e")
            null
        }

    private fun parseMessage(messageJson: String): Message? =
        try {
            Message.fromJson(messageJson)
        } catch (e: SerializationException) {
            logger.e("Error parsing message: $e")
            null
        } catch (e: IllegalArgumentException) {
            logger.e("Error parsing message: $e")
            null
        }
}
