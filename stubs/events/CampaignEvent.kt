// Stand-in for the Emarsys SDK's displayed in-app message (renamed): the campaign and when it was shown.
package events

data class CampaignEvent(val campaignId: String, val timestamp: Long)
