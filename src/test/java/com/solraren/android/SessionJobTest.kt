/*
 * Follows one user through opt-in, paused tracking and opt-out, reading the SDK's stored
 * preferences. Before opt-in the user id is UNKNOWN. Opt-in stores the id as JSON under USER_ID.
 * SCREEN_NUMBER counts up only for screens sent while tracking runs and the user is opted in. A
 * user identifier event records the screen count at the time it is sent. An id written with an old
 * timestamp is replaced on the next opt-in.
 */
package com.solraren.android

import com.solraren.android.analytics.internal.model.data.UserIdentifierEvent
import com.solraren.android.core.features.preferences.PreferencesKey
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionJobTest : SolrarenJobTest() {

    @Test
    fun startKeepsTheSessionAndTheUserIdOnlyWhileOptedIn() {
        start()
        assertEquals(1, Solraren.getProjectId())
        assertEquals(Solraren.UNKNOWN, Solraren.getUserId())

        Solraren.optIn()
        val userId = Solraren.getUserId()
        assertEquals(userId, JSONObject(prefs.getString(PreferencesKey.USER_ID, null)!!).getString("uid"))
        Solraren.send("Home")
        Solraren.send("Basket")
        assertEquals(1, Solraren.getSessionNumber())
        // Two screens are sent and counted, both within session 1.
        assertEquals(2, prefs.getInt(PreferencesKey.SCREEN_NUMBER, 0))

        Solraren.stopTracking()
        Solraren.send("Hidden")
        // With tracking stopped, "Hidden" is dropped without being counted.
        assertEquals(2, prefs.getInt(PreferencesKey.SCREEN_NUMBER, 0))
        Solraren.resumeTracking()
        Solraren.send("Checkout")
        assertEquals(3, prefs.getInt(PreferencesKey.SCREEN_NUMBER, 0))

        Solraren.sendUserIdentifier("account-7")
        assertEquals(3, Solraren.pipeline!!.events.filterIsInstance<UserIdentifierEvent>().single().screenCount)

        Solraren.optOut()
        assertEquals(Solraren.UNKNOWN, Solraren.getUserId())
        Solraren.send("Unseen")
        Solraren.sendUserIdentifier("account-8")
        // After opt-out, neither the screen nor the identifier is recorded, so the count stays at
        // 3 and there is still one identifier event.
        assertEquals(3, prefs.getInt(PreferencesKey.SCREEN_NUMBER, 0))
        assertEquals(1, Solraren.pipeline!!.events.filterIsInstance<UserIdentifierEvent>().size)

        // Past its 390 days the stored id gives way to a new one, and the session starts over.
        val expired = System.currentTimeMillis() - 391L * 24 * 60 * 60 * 1000
        prefs.putString(PreferencesKey.USER_ID, JSONObject().put("uid", userId).put("timestamp", expired).toString())
        Solraren.optIn()
        assertNotEquals(userId, Solraren.getUserId())
        // getInt defaults to 0, so this passes whether the count was reset to 0 or removed.
        assertEquals(0, prefs.getInt(PreferencesKey.SCREEN_NUMBER, 0))
    }
}
