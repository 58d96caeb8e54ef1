/*
 * Shows a survey web page inside a bottom sheet dialog on the current activity. showSurvey
 * inflates the sheet and wires a JavaScript bridge that passes page messages to a listener, which
 * marks the survey finished in SurveyPrefs, and passes layout updates to this view and the dialog;
 * it then loads the survey URL, with an optional replay link. After the page loads, an injected
 * script reports the dialog element's bounds, and onLayoutChange resizes the WebView to that
 * height and makes it visible.
 */
package com.solraren.android.survey.view

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.survey.R
import com.solraren.android.survey.bottomsheet.CSQSurveyBottomSheetDialog
import com.solraren.android.survey.bridge.Message
import com.solraren.android.survey.bridge.SurveyJavascriptBridge
import com.solraren.android.survey.bridge.SurveyLayoutListener
import com.solraren.android.survey.bridge.SurveyMessageListener
import com.solraren.android.survey.configuration.SurveyModel
import com.solraren.android.survey.prefs.SurveyPrefs
import com.solraren.android.survey.providers.SurveyActivityProvider

internal class SurveyView(
    private val activityProvider: SurveyActivityProvider,
    private val logger: Logger,
) : SurveyLayoutListener {
    /**
     * Replaced on each showSurvey call; onLayoutChange resizes whichever WebView was set last.
     */
    private var webView: WebView? = null
    private var rootLayout: ViewGroup? = null


    fun showSurvey(
        survey: SurveyModel,
        replayUrl: String? = null,
    ) {
        val activity = activityProvider.provideActivity()

        // Without an activity nothing is shown and the call returns silently.
        activity?.let { nonNullActivity ->
            val messageListener = object : SurveyMessageListener {
                override fun onMessageReceived(message: Message) {
                    CoreModule.instance?.preferencesStore?.let { preferencesStore ->
                        SurveyPrefs(preferencesStore).apply {
                            // Only the "survey-finished" message is acted on; once it is recorded,
                            // a RESPONSE persist condition stops offering this survey.
                            if (message.message == "survey-finished") {
                                markSurveyFinished(survey.uuid)
                            }
                        }
                    }
                }
            }

            val bottomSheetDialog = CSQSurveyBottomSheetDialog(nonNullActivity)
            // A fresh FrameLayout is passed as the parent, and because attachToRoot defaults to
            // true, inflate returns that FrameLayout with the layout attached inside it.
            val view = LayoutInflater.from(nonNullActivity)
                .inflate(R.layout.solraren_survey_bottom_sheet, FrameLayout(nonNullActivity))

            bottomSheetDialog.setContentView(view)

            val bridge = SurveyJavascriptBridge(
                surveyMessageListeners = listOf(messageListener),
                surveyLayoutListeners = listOf(this, bottomSheetDialog),
            )
            rootLayout = view.findViewById(R.id.survey_frame_layout)
            // Clicks that reach the frame layout itself, rather than the WebView, dismiss the
            // sheet.
            rootLayout?.setOnClickListener { bottomSheetDialog.dismiss() }

            webView = view.findViewById(R.id.survey_webview)
            webView?.apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // The injected script calls window.CSSurveysJavascriptBridge.postMessage, so this
                // name must match the script.
                addJavascriptInterface(bridge, "CSSurveysJavascriptBridge")
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)

                        logger.d("Survey finished loading: $url")
                        // Injected after load: posts the dialog element's x, y, width and height
                        // as JSON through the bridge immediately and on every DOM mutation or
                        // window resize, retrying every 100 ms until a body exists.
                        webView?.let { webView ->
                            val js = """
        (function() {
        function getContentRect() {
            let dialog = document.querySelector('div[role="dialog"]');
            if (!dialog) return null;
            let rect = dialog.getBoundingClientRect();

            let fullWidth = Math.max(document.documentElement.scrollWidth, rect.width);
            let fullHeight = Math.max(document.documentElement.scrollHeight, rect.height);

            return {
                x: rect.left,
                y: rect.top,
                width: rect.width,
                height: rect.height
            };
        }

        function sendFrameUpdate() {
            let rect = getContentRect();
            if (rect) {
                window.CSSurveysJavascriptBridge.postMessage(JSON.stringify(rect));
            }
        }

        function startObserver() {
            let target = document.body || document.documentElement;
            if (!target) {
                setTimeout(startObserver, 100);
                return;
            }

            let observer = new MutationObserver(() => {
                sendFrameUpdate();
            });

            observer.observe(target, { childList: true, subtree: true, attributes: true });
        }

        if (document.readyState === "loading") {
            document.addEventListener("DOMContentLoaded", () => {
                sendFrameUpdate();
                startObserver();
            });
        } else {
            sendFrameUpdate();
            startObserver();
        }

        window.addEventListener("resize", () => {
            sendFrameUpdate();
        });
    })();
"""
                            webView.evaluateJavascript(js) {
                                logger.d("Survey frame script injected!")
                            }
                        }
                        // The sheet is shown only after the page finishes loading, not when
                        // loading starts.
                        bottomSheetDialog.show()
                    }

                    override fun onReceivedHttpError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?,
                    ) {
                        super.onReceivedHttpError(view, request, errorResponse)
                        logger.d("Survey HTTP error: ${errorResponse?.statusCode} ${errorResponse?.reasonPhrase}")
                        // Any HTTP error on any resource request, not only the main page,
                        // dismisses the sheet.
                        bottomSheetDialog.dismiss()
                    }
                }
            }
            val surveyUrl = appendReplayLink(survey, replayUrl)
            logger.d("Loading survey URL: $surveyUrl")
            webView?.loadUrl(surveyUrl)
        }
    }

    override fun onLayoutChange(
        widthPx: Float,
        heightPx: Float,
    ) {
        // A zero height is ignored, so the WebView keeps its current size.
        if (heightPx != 0f) {
            activityProvider.provideActivity()?.let { activity ->
                val density = activity.resources?.displayMetrics?.density ?: FALLBACK_DENSITY
                // Example: a height of 400 at density 2.5 gives 1000 + 80 = 1080 pixels; the
                // incoming height is scaled as density-independent, and 32 units of padding are
                // added.
                val heightInPx = (heightPx * density).toInt() + (PADDING_SIZE * density).toInt()
                // View properties must be changed on the UI thread, so the update is posted there.
                activity.runOnUiThread {
                    webView?.let { webView ->
                        webView.layoutParams = webView.layoutParams.apply {
                            // Only the height follows the page; the width always fills the parent.
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = heightInPx
                        }

                        webView.setClipToOutline(true)
                        webView.visibility = View.VISIBLE
                    }
                    logger.d("Survey layout changed: width=$widthPx, height=$heightPx")
                }
            }
        }
    }

    private fun appendReplayLink(
        survey: SurveyModel,
        replayUrl: String?,
    ): String {
        // A null or empty replay URL leaves the survey URL unchanged.
        if (replayUrl.isNullOrEmpty()) {
            return survey.url
        }
        val uri = Uri.parse(survey.url)

        // Otherwise the replay URL is appended, encoded, as a replay_url query parameter, and any
        // existing query is kept.
        return uri.buildUpon()
            .appendQueryParameter("replay_url", replayUrl)
            .build()
            .toString()
    }

    companion object {
        /**
         * Used when display metrics are unavailable, treating one unit as one pixel.
         */
        const val FALLBACK_DENSITY = 1f
        /**
         * Extra height added to the reported content height, scaled by density.
         */
        const val PADDING_SIZE = 32
    }
}
