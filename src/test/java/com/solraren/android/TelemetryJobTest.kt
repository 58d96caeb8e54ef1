/*
 * Checks telemetry reports with the telemetry flag on. start() must send one report under policy
 * 1, counting the start API call and one app start, and mark the report as sent. sendReportIfDue
 * then returns false right after that send. It returns true and sends under policy 3 once the last
 * send is 15 days old. It returns false after opt-out, even with the sent flag cleared.
 */
package com.solraren.android

import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.internal.core.telemetry.Telemetry
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelemetryJobTest : SolrarenJobTest() {
    override fun projectConfig(serverUrl: String) = """{"project_id": 1, "feature_flags": [{"name": "telemetry", "enabled": true}]}"""

    @Test
    fun aDueReportOfTheAgentsReachesTheServer() {
        Solraren.optIn(activity)
        start()

        val report = JSONObject(server.telemetryReports.single())
        assertEquals(1, report.getInt("policy"))
        assertEquals(1, report.getJSONObject("public_api_usage").getInt("start"))
        assertEquals(1, report.getJSONObject("app_lifecycle").getInt("app_start"))
        assertTrue(prefs.getBoolean(PreferencesKey.TELEMETRY_IS_REPORT_SENT, false))

        // Sent, same app version, not yet expired: no policy is due.
        assertFalse(Telemetry.sendReportIfDue(CoreModule.instance!!))
        // Moving the last send time 15 days back makes a report due again.
        prefs.putLong(PreferencesKey.TELEMETRY_LAST_REPORT_SENT_TIME_STAMP, System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000)
        assertTrue(Telemetry.sendReportIfDue(CoreModule.instance!!))
        assertEquals(3, JSONObject(server.telemetryReports.last()).getInt("policy"))

        Solraren.optOut()
        prefs.putBoolean(PreferencesKey.TELEMETRY_IS_REPORT_SENT, false)
        assertFalse(Telemetry.sendReportIfDue(CoreModule.instance!!))
    }
}
