/*
 * Checks a survey from trigger to finish. With surveys enabled in the config, triggering
 * "checkout" must inflate one WebView that loads s1's URL and records s1 as shown. The page's
 * finish shows the dialog. A size message through the JavaScript bridge makes the WebView visible
 * and sets its height. A "survey-finished" message records s1 as finished. Because s1's persist
 * condition is "response", a second trigger shows nothing new. The other survey, never triggered,
 * must stay out of the shown set.
 */
package com.solraren.android

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.survey.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SurveyJobTest : SolrarenJobTest() {
    /**
     * Both surveys have a targeting rate of 1.0. Only an exact trigger of "checkout" matches s1.
     */
    override fun projectConfig(serverUrl: String) = """{"project_id": 1,
        "feature_flags": [{"name": "surveys", "enabled": true}],
        "voc": {"surveys": [
            {"uuid": "other", "url": "https://survey.test/other", "display_type": "mobile_popover", "targeting_rate": 1.0,
             "persist_condition": "always", "targeting": [{"component": "trigger", "pattern": "other", "match_operation": "exact"}]},
            {"uuid": "s1", "url": "https://survey.test/s1", "display_type": "mobile_popover", "targeting_rate": 1.0,
             "persist_condition": "response", "targeting": [{"component": "trigger", "pattern": "checkout", "match_operation": "exact"}]}
        ]}}"""

    @Test
    fun aTriggeredSurveyShowsInItsBottomSheetUntilFinished() {
        start()
        val webViews = mutableListOf<WebView>()
        // The factory sees each view this inflater creates and keeps any WebView, so the survey's
        // WebView can be reached without searching the dialog.
        LayoutInflater.from(activity).factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet) =
                if (name == "WebView") WebView(context, attrs).also { webViews += it } else null

            // The two-argument form forwards to the four-argument one with no parent.
            override fun onCreateView(name: String, context: Context, attrs: AttributeSet) = onCreateView(null, name, context, attrs)
        }
        Solraren.triggerSurvey("checkout")
        val webView = webViews.single()
        assertEquals(R.id.survey_webview, webView.id)
        assertEquals("https://survey.test/s1", shadowOf(webView).lastLoadedUrl)
        assertEquals(setOf("s1"), prefs.getStringSet(PreferencesKey.SURVEYS_SHOWN, null))

        // Robolectric's WebView loads no page, so the finish is reported by calling its client
        // directly.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://survey.test/s1")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val bridge = shadowOf(webView).getJavascriptInterface("CSSurveysJavascriptBridge")
        // The bridge is found by name and called by reflection, as the page would call it.
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, """{"x":0,"y":0,"width":320,"height":400}""")
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, webView.visibility)
        val density = activity.resources.displayMetrics.density
        // The height is 400 dp of content plus 32 dp, each converted to px and truncated
        // separately. For example, at density 1.5 that is 600 + 48 = 648.
        assertEquals((400 * density).toInt() + (32 * density).toInt(), webView.layoutParams.height)

        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, """{"message":"survey-finished"}""")
        assertEquals(setOf("s1"), prefs.getStringSet(PreferencesKey.SURVEYS_FINISHED, null))

        // A finished "response" survey is not shown again.
        val shown = ShadowDialog.getShownDialogs().size
        Solraren.triggerSurvey("checkout")
        // s1 is finished and persists only until a response, so no new dialog was shown.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertNull(prefs.getStringSet(PreferencesKey.SURVEYS_SHOWN, null)!!.firstOrNull { it == "other" })
    }
}
