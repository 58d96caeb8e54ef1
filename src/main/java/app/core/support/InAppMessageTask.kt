/*
 * Does one of two jobs, chosen by taskType. With RUN_LOCAL it passes the payload client a
 * component name for the measurement service. With any other value it reads an in-app message from
 * an Intent: it parses nested JSON from the extras, loads the HTML from a local file or else from
 * a URL, and hands the result to dispatchEvent. dispatchEvent shows the message on the current
 * activity, or posts it to the SDK handler when there is no activity.
 */
package app.core.support

import android.content.ComponentName
import android.content.Intent
import com.braintreepayments.api.aa_2
import di.SdkComponents
import inapp.InAppDisplayAction
import lifecycle.ActivityActionRegistry
import org.json.JSONException
import org.json.JSONObject
import tasks.DeferredTask
import util.ContentReader
import util.JsonUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

class InAppMessageTask(
    @JvmField val payload: Any,
    @JvmField val taskType: Int,
) : Runnable {
    override fun run() {
        when (taskType) {
            RUN_LOCAL -> {
                val client = (payload as r7_2).c
                val context = client.a.a
                client.r(ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"))
            }
            else -> try {
                val intent = payload as Intent
                // If any layer is missing (the extras, the payload bundle or the ems string), the
                // task ends silently instead of throwing.
                val extras = intent.extras ?: return
                val payload = extras.getBundle("payload") ?: return
                val ems = payload.getString("ems") ?: return
                // The ems value is a JSON string whose inapp field is itself a JSON string, so it
                // is parsed twice. A missing inapp or campaignId throws JSONException; the outer
                // catch swallows it and the message is dropped.
                val inapp = JSONObject(ems).getString("inapp")
                val inAppJSON = JSONObject(inapp)
                val campaignId = inAppJSON.getString("campaignId")
                val url = JsonUtils.optStringOrNull("url", inAppJSON)
                val fileUrl = JsonUtils.optStringOrNull("fileUrl", inAppJSON)

                var sid: String? = null
                // sid is optional. A missing key or an unparsable u object leaves it null and does
                // not stop the message.
                if (payload.containsKey("u")) {
                    try {
                        val u = JSONObject(payload.getString("u")!!)
                        sid = u.getString("sid")
                    } catch (e: JSONException) { }
                }

                var html: String? = null
                if (fileUrl != null) {
                    // the downloader dependency is resolved before the file is read
                    (aa_2.m() as SdkComponents).fileDownloader()
                    html = try {
                        // A read failure gives null, so the URL below can still be tried.
                        BufferedReader(FileReader(fileUrl)).use { reader -> ContentReader.readText(reader) }
                    } catch (e: IOException) {
                        null
                    }
                    // The file is deleted whether or not the read succeeded, so each file is read
                    // at most once.
                    File(fileUrl).delete()
                }

                // The URL is only a fallback, used when there was no file or reading it failed.
                if (html == null && url != null) {
                    (aa_2.m() as SdkComponents).fileDownloader()
                    html = ContentReader.readUrl(url)
                }

                if (campaignId != null && html != null) {
                    dispatchEvent(campaignId, html, sid, url)
                }
            } catch (e: JSONException) { }
        }
    }

    companion object {
        const val RUN_LOCAL = 0

        @JvmStatic
        fun dispatchEvent(campaignId: String, html: String, sid: String?, url: String?) {
            val event = InAppDisplayAction(
                (aa_2.m() as SdkComponents).overlayPresenter(), campaignId, html, sid, url,
                (aa_2.m() as SdkComponents).timestampProvider(),
            )
            val activityProvider = (aa_2.m() as SdkComponents).currentActivityProvider()
            val currentActivity = activityProvider.get()
            if (currentActivity == null) {
                // no activity yet: the display is handed to the SDK handler
                val registry: ActivityActionRegistry = (aa_2.m() as SdkComponents).activityActionRegistry()
                val handlerHolder = registry.container.handlerHolder
                handlerHolder.coreHandler.post(DeferredTask(4, registry, event))
            } else {
                event.execute(currentActivity)
            }
        }
    }
}
