/*
 * Checks screen snapshots taken through ClientMode. The first test fills a ScrollView with 60 tall
 * rows and dismisses the explanation dialog. It then scrolls partway and captures. The uploaded
 * snapshot's ScrollView node must end with bounds taller than the visible view, and the scroll
 * position must be left unchanged. The second test checks that an ordinary capture is sent with
 * isPreview false. captureSnapshot drives the suspending capture by idling the main looper by
 * hand.
 */
package com.solraren.android

import android.os.Looper
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.solraren.android.analytics.internal.features.clientmode.ClientMode
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.SnapshotState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Lists every descendant of the group, depth first, with each view before its own children. The
 * group itself is not included.
 */
private fun ViewGroup.allViews(): List<View> = (0 until childCount).flatMap { i ->
    getChildAt(i).let { listOf(it) + ((it as? ViewGroup)?.allViews() ?: emptyList()) }
}

@RunWith(RobolectricTestRunner::class)
class LongSnapshotJobTest : SolrarenJobTest() {

    @Test
    fun aScrollingViewIsCapturedPageByPageAndTheSnapshotSent() {
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // 60 rows of 120 px make the list far taller than the screen, so the ScrollView cannot
        // show it all at once.
        repeat(60) { list.addView(TextView(activity).apply { text = "Item $it"; height = 120 }) }
        val scroll = ScrollView(activity).apply { addView(list) }
        activity.setContentView(scroll)
        start()
        val explanation = runBlocking { ClientMode.explain(activity) }
        val dialog = ShadowDialog.getLatestDialog()
        val texts = (dialog.window!!.decorView as ViewGroup).allViews().filterIsInstance<TextView>()
        assertTrue(texts.any { it.text == activity.getString(R.string.solraren_snapshot_explanation_title) })
        // Button is a TextView, so it is found in the same list. single() also checks that the
        // dialog has exactly one button.
        texts.filterIsInstance<Button>().single().performClick()
        assertFalse(explanation.explanationDialog!!.isShowing)
        // Capturing from mid-list lets the last assertion check that the capture returns the view
        // to scrollY 500.
        scroll.scrollTo(0, 500)

        assertEquals(SnapshotState.Sending, captureSnapshot())
        // uploads() is called only to wait until the SDK's worker has finished sending. The
        // snapshot itself is read from the server's own list.
        uploads()
        val snapshot = JSONObject(server.snapshots.single()).getJSONObject("snapshot")
        val root = snapshot.getJSONArray("nodes").getJSONObject(0)
        val scroller = root.getJSONArray("children").getJSONObject(0)
        assertEquals("ScrollView", scroller.getJSONObject("name").getString("name"))
        val items = scroller.getJSONArray("children")
        // The last child's bounds are taller than the ScrollView, which shows that the pages were
        // combined into one capture.
        val merged = items.getJSONObject(items.length() - 1).getJSONObject("bounds")
        assertTrue(merged.getInt("height") > scroll.height)
        assertEquals(500, scroll.scrollY)
    }

    @Test
    fun aRegularSnapshotIsNotSentAsAPreview() {
        activity.setContentView(TextView(activity).apply { text = "Basket" })
        start()
        assertEquals(SnapshotState.Sending, captureSnapshot())
        uploads()
        assertFalse(JSONObject(server.snapshots.single()).getBoolean("isPreview"))
    }

    /**
     * Runs the capture on the main dispatcher. Work posted to the main looper runs here only when
     * it is idled, so the loop idles it every 5 ms until the capture completes or 20 seconds pass.
     * getCompleted throws if it has not completed by then.
     */
    private fun captureSnapshot(): SnapshotState {
        val result = CoroutineScope(Dispatchers.Main).async { ClientMode.captureSnapshot(activity) }
        val deadline = System.currentTimeMillis() + 20_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.getCompleted()
    }
}
