// Emarsys SDK stand-in: an in-app message to show over an activity: the presenter loads its HTML.
package inapp

import android.app.Activity

class InAppDisplayAction(
    private val presenter: kd.InAppPresenter,
    @JvmField val campaignId: String,
    @JvmField val html: String,
    @JvmField val sid: String?,
    @JvmField val url: String?,
    private val timestampProvider: timestamp.TimestampProvider,
) {
    @JvmField
    val requestedAt = timestampProvider.provideTimestamp()

    fun execute(activity: Activity) {
        presenter.present(campaignId, html)
    }
}
