package com.solraren.android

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
    override fun projectConfig(serverUrl: String) = """{"project_id": 1, "norla_vo": {"endpoint": "$serverUrl"}}"""

    @Test
    fun theScreenIsRecordedWithItsMaskingAndReachesTheServer() {
        val public = TextView(activity).apply { text = "Welcome" }
        val secret = TextView(activity).apply { text = "Card 4242" }
        activity.setContentView(LinearLayout(activity).apply { addView(public); addView(secret) })
        Solraren.unMask(public)
        Solraren.optIn(activity)
        start()

        val upload = uploads().first()
        val query = upload.query.split('&').toSet()
        assertTrue(query.containsAll(listOf("etrp=true", "etrs=true", "rt=5", "pid=1", "sn=1")))
        val events = SessionRecordingV1.Batch.parseFrom(upload.body).eventsList
        assertTrue(events.first().hasRecordingStart())
        val views = events.single { it.hasScreenInsertion() }.screenInsertion.viewsList
        val welcome = views.single { it.text.text == "Welcome" }
        assertEquals(false to "InstanceOrType", welcome.masked to welcome.maskingRule)
        val card = views.single { it.text.text == "**** ****" }
        assertEquals(true to "DefaultTextMask", card.masked to card.maskingRule)

        assertEquals("${server.url()}/replay?pid=1&uu=${Solraren.getUserId()}&sn=1", Solraren.currentNorlaVoLink())

        // A screen view is sent with the capture made when the activity pauses.
        val before = server.recordings.size
        Solraren.send("Basket")
        controller.pause()
        assertTrue(uploads().drop(before).any { upload ->
            SessionRecordingV1.Batch.parseFrom(upload.body).eventsList.any { it.hasScreenView() }
        })
    }
}
