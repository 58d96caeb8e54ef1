/*
 * Checks the session recording end to end. The first test checks the first upload: its query
 * parameters, a recording start as the first event, and one screen insertion with per-view
 * masking. It also checks the replay link and that a sent screen view goes out with the pause. The
 * second test checks how images are sent. A one-color image goes as a plain color. A detailed
 * picture goes as PNG bytes with a hash, and the same picture in a later insertion carries only
 * that hash.
 */
package com.solraren.android

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionReplayJobTest : SolrarenJobTest() {
    /**
     * Points the norla_vo endpoint at the test server, so the recording uploads arrive there.
     */
    override fun projectConfig(serverUrl: String) = """{"project_id": 1, "norla_vo": {"endpoint": "$serverUrl"}}"""

    @Test
    fun theScreenIsRecordedWithItsMaskingAndReachesTheServer() {
        val public = TextView(activity).apply { text = "Welcome" }
        val secret = TextView(activity).apply { text = "Card 4242" }
        activity.setContentView(LinearLayout(activity).apply { addView(public); addView(secret) })
        // public is unmasked before opt-in. secret gets no call and falls under the default text
        // mask.
        Solraren.unMask(public)
        Solraren.optIn(activity)
        start()

        val upload = uploads().first()
        val query = upload.query.split('&').toSet()
        // The query is split into key=value pairs so their order does not matter. All five of
        // these must be present.
        assertTrue(query.containsAll(listOf("etrp=true", "etrs=true", "rt=5", "pid=1", "sn=1")))
        val events = SessionRecordingV1.Batch.parseFrom(upload.body).eventsList
        assertTrue(events.first().hasRecordingStart())
        val views = events.single { it.hasScreenInsertion() }.screenInsertion.viewsList
        val welcome = views.single { it.text.text == "Welcome" }
        assertEquals(false to "InstanceOrType", welcome.masked to welcome.maskingRule)
        // "Card 4242" is masked with its space kept: "**** ****".
        val card = views.single { it.text.text == "**** ****" }
        assertEquals(true to "DefaultTextMask", card.masked to card.maskingRule)

        // The replay link is built from the server URL, the project id, the current user id and
        // session number 1.
        assertEquals("${server.url()}/replay?pid=1&uu=${Solraren.getUserId()}&sn=1", Solraren.currentNorlaVoLink())

        // A screen view is sent with the capture made when the activity pauses.
        val before = server.recordings.size
        Solraren.send("Basket")
        controller.pause()
        // Only uploads after the count taken before the send are searched.
        assertTrue(uploads().drop(before).any { upload ->
            SessionRecordingV1.Batch.parseFrom(upload.body).eventsList.any { it.hasScreenView() }
        })
    }

    @Test
    fun aFlatViewIsSentAsItsColorAndEachPictureOnceByItsHash() {
        fun filled(color: Int) = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val flat = ImageView(activity).apply { setImageBitmap(filled(Color.BLUE)); scaleType = ImageView.ScaleType.FIT_XY }
        val picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            // Columns 0 to 29 are red and the rest white, so the picture has two colors and cannot
            // be sent as one.
            for (x in 0 until 30) for (y in 0 until 60) setPixel(x, y, Color.RED)
        }
        val image = ImageView(activity).apply { setImageBitmap(picture); scaleType = ImageView.ScaleType.FIT_XY }
        activity.setContentView(LinearLayout(activity).apply {
            // The views get distinct widths of 40, 60 and 50 px, which the assertions use to tell
            // them apart in the recording.
            addView(flat, LinearLayout.LayoutParams(40, 40))
            addView(image, LinearLayout.LayoutParams(60, 60))
            addView(android.view.View(activity), LinearLayout.LayoutParams(50, 50))
        })
        Solraren.optIn(activity)
        start()
        flat.setImageBitmap(filled(Color.GREEN))
        controller.pause()

        val insertions = uploads().flatMap { SessionRecordingV1.Batch.parseFrom(it.body).eventsList }
            .filter { it.hasScreenInsertion() }.map { it.screenInsertion.viewsList }
        val first = insertions.first()
        val firstFlat = first.single { it.width == 40 }
        // A one-color image is sent as that color with an empty hash. The plain View has nothing
        // drawn and reads as transparent.
        assertEquals(Color.BLUE to "", firstFlat.backgroundColor to firstFlat.bitmapHash)
        assertEquals(Color.TRANSPARENT to "", first.single { it.width == 50 }.let { it.backgroundColor to it.bitmapHash })
        val firstImage = first.single { it.width == 60 }
        assertTrue(firstImage.bitmapHash.isNotEmpty())
        val png = firstImage.bitmap.toByteArray()
        // The picture arrives as PNG bytes, and pixel (0,0) lies in its red half.
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.size).getPixel(0, 0))

        val last = insertions.last()
        assertEquals(Color.GREEN, last.single { it.width == 40 }.backgroundColor)
        val lastImage = last.single { it.width == 60 }
        // In the later insertion the picture keeps its hash but carries no bytes, since they were
        // sent before.
        assertEquals(firstImage.bitmapHash to true, lastImage.bitmapHash to lastImage.bitmap.isEmpty)
    }
}
