/*
 * Checks how taps become TapEvents in a recorded session. A helper sends a touch down and up
 * through the activity's window callback, as the system would. One tap lands on a Button that has
 * a click listener, and another lands on a plain TextView. The Button's event carries a target
 * path ending at the Button and a position in dp. The label's event is marked as heuristically
 * chosen. After the pause, the uploaded batches must hold a touch gesture whose x positions are in
 * raw screen pixels.
 */
package com.solraren.android

import android.view.MotionEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.solraren.android.analytics.internal.model.data.TapEvent
import com.solraren.android.analytics.internal.model.data.TargetPosition
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GestureJobTest : SolrarenJobTest() {
    /**
     * Points the norla_vo endpoint at the test server, so the recording batches read at the end
     * are sent there.
     */
    override fun projectConfig(serverUrl: String) = """{"project_id": 1, "norla_vo": {"endpoint": "$serverUrl"}}"""

    /**
     * A tap as the window hands it to the activity.
     */
    private fun tap(x: Int, y: Int) {
        // The down is at time 0 and the up at time 50, at the same point.
        activity.window.callback.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
        activity.window.callback.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
    }

    @Test
    fun aTapIsResolvedToItsTargetAndBecomesAnEvent() {
        val label = TextView(activity).apply { text = "Basket" }
        val pay = Button(activity).apply { text = "Pay"; setOnClickListener { } }
        activity.setContentView(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(label); addView(pay) })
        Solraren.optIn(activity)
        start()

        val location = IntArray(2)
        pay.getLocationOnScreen(location)
        // Offsets of 2 and 1 px keep each tap just inside its view's top-left corner.
        tap(location[0] + 2, location[1] + 2)
        label.getLocationOnScreen(location)
        tap(location[0] + 1, location[1] + 1)

        // Events come in tap order, so the first TapEvent is the Pay tap and the second is the
        // label tap.
        val (onPay, onLabel) = Solraren.pipeline!!.events.filterIsInstance<TapEvent>()
        assertTrue(onPay.targetPath!!, onPay.targetPath!!.endsWith("LinearLayout:eq(0)>Button:eq(0)"))
        assertEquals(false, onPay.isHeuristicallyChosen)
        val density = activity.resources.displayMetrics.density
        // location held the label's position after the second tap. It is reloaded with Pay's
        // position, and the final assertion also depends on it.
        pay.getLocationOnScreen(location)
        // Target coordinates are screen pixels divided by density and rounded. For example, at
        // density 1.5 an x of 100 px plus 2 gives round(102 / 1.5) = 68.
        assertEquals(
            TargetPosition.Target("[root]", TargetPosition.Coordinates(Math.round((location[0] + 2) / density), Math.round((location[1] + 2) / density))),
            onPay.position!!.target,
        )
        assertEquals(true, onLabel.isHeuristicallyChosen)

        controller.pause()
        val gestures = uploads().flatMap { SessionRecordingV1.Batch.parseFrom(it.body).eventsList }.filter { it.hasTouchGesture() }
        // The recording keeps raw pixels, with one x for each touch event of the Pay tap: down and
        // up.
        assertEquals(listOf(location[0] + 2, location[0] + 2), gestures.first().touchGesture.xPositionsList)
    }
}
