/*
 * Checks masking as it reaches the recording and as it applies to dialog parts. One layout mixes
 * masks by instance, by class, inherited from a parent and by default. The newest screen insertion
 * must record each view's masked flag and the rule that decided it. Unmasking then shows text in
 * clear after the next pause. Mask extensions on date, alert and time dialogs must mark the
 * matching platform views. A second test checks that MaskedCanvas stars a text run taken from
 * MeasuredText.
 */
package com.solraren.android

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.text.MeasuredText
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.solraren.android.api.norlavo.csqMaskMessage
import com.solraren.android.api.norlavo.csqMaskTitle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solraren.android.api.norlavo.csqMaskCalendar
import com.solraren.android.api.norlavo.csqMaskHeader
import com.solraren.android.api.norlavo.csqUnMaskCalendar
import com.solraren.android.core.communication.norlavo.MaskedCanvas
import com.solraren.android.internal.features.norlavo.masking.MaskedViews
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaskingJobTest : SolrarenJobTest() {
    /**
     * This color is used only for the photo's background, so the photo can be found in the
     * recording by its color alone.
     */
    private val GREEN = 0xFF00C853.toInt()

    override fun projectConfig(serverUrl: String) = """{"project_id": 1, "norla_vo": {"endpoint": "$serverUrl"}}"""

    /**
     * Returns the views of the newest screen insertion across all uploads so far, after uploads()
     * has waited for pending sends.
     */
    private fun lastInsertion(): List<SessionRecordingV1.View> = uploads().flatMap {
        SessionRecordingV1.Batch.parseFrom(it.body).eventsList
    }.last { it.hasScreenInsertion() }.screenInsertion.viewsList

    /**
     * Pairs the matching view's masked flag with the rule that decided it. single fails if there
     * are no matches or several.
     */
    private fun List<SessionRecordingV1.View>.decision(which: (SessionRecordingV1.View) -> Boolean) =
        single(which).let { it.masked to it.maskingRule }

    @Test
    fun masksOfViewsClassesAndDialogPartsReachTheRecording() {
        val total = TextView(activity).apply { text = "Total" }
        val photo = ImageView(activity).apply { setBackgroundColor(GREEN) }
        val inner = TextView(activity).apply { text = "Inner text" }
        val box = FrameLayout(activity).apply { addView(inner) }
        val plain = TextView(activity).apply { text = "Plain words!" }
        activity.setContentView(LinearLayout(activity).apply { listOf(total, photo, box, plain).forEach(::addView) })
        Solraren.optIn(activity)
        Solraren.mask(total)
        Solraren.mask(ImageView::class.java)
        Solraren.mask(box)
        start()

        val views = lastInsertion()
        // Masked text keeps its length and spaces, with each other character shown as an asterisk.
        // "Total" reads "*****" and "Plain words!" reads "***** ******", which is how these
        // lookups find each view.
        assertEquals(true to "InstanceOrType", views.decision { it.text.text == "*****" })
        assertEquals(true to "InstanceOrType", views.decision { it.backgroundColor == GREEN })
        // inner has no mask of its own and takes it from box, hence ParentMask.
        assertEquals(true to "ParentMask", views.decision { it.text.text == "***** ****" })
        // No rule was set for plain, yet it is masked by the default for text.
        assertEquals(true to "DefaultTextMask", views.decision { it.text.text == "***** ******" })

        // After unMask and a pause, the newest insertion shows Total in clear, still decided by
        // the instance rule.
        Solraren.unMask(total)
        controller.pause()
        assertEquals(false to "InstanceOrType", lastInsertion().decision { it.text.text == "Total" })

        val date = DatePickerDialog(activity).apply { show() }
        date.csqMaskCalendar()
        // The calendar view is found through its platform id, looked up by name at run time.
        val calendar = date.findViewById<View>(activity.resources.getIdentifier("date_picker_day_picker", "id", "android"))!!
        assertEquals(true, MaskedViews.isMasked(calendar))
        date.csqUnMaskCalendar()
        assertEquals(false, MaskedViews.isMasked(calendar))

        val alert = AlertDialog.Builder(ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light))
            .setTitle("Delivery address").setMessage("10 High Street").setPositiveButton("OK", null).show()
        alert.csqMaskMessage()
        alert.csqMaskTitle()
        assertEquals(true, MaskedViews.isMasked(alert.findViewById<View>(android.R.id.message)!!))
        assertEquals(true, MaskedViews.isMasked(alert.findViewById<View>(androidx.appcompat.R.id.alertTitle)!!))
        // The button was never marked, so isMasked returns null for it rather than false.
        assertEquals(null, MaskedViews.isMasked(alert.findViewById<View>(android.R.id.button1)!!))

        val time = TimePickerDialog(activity, null, 9, 30, true).apply { show() }
        time.csqMaskHeader()
        val header = time.findViewById<View>(activity.resources.getIdentifier("time_header", "id", "android"))!!
        assertEquals(true, MaskedViews.isMasked(header))
    }

    @Test
    fun aTextRunFromMeasuredTextIsDrawnAsItsOwnCharactersMasked() {
        val drawn = mutableListOf<String>()
        val target = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text }
        }
        val measured = MeasuredText.Builder("Hi there".toCharArray()).appendStyleRun(Paint(), 8, false).build()
        // The run covers characters 0 to 4, "Hi t", within the context 0 to 8. Only the run
        // reaches drawText, as a String with each letter starred and the space kept.
        MaskedCanvas(target).drawTextRun(measured, 0, 4, 0, 8, 0f, 10f, false, Paint())
        assertEquals(listOf("** *"), drawn)
    }
}
