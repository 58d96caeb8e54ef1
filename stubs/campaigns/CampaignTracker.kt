// Stand-in for the Emarsys SDK's displayed in-app message record (renamed): its clock and the campaigns shown, kept in memory.
package campaigns

import events.CampaignEvent
import timestamp.TimestampProvider

class CampaignTracker(
    @JvmField val clock: TimestampProvider = TimestampProvider(),
    @JvmField val events: MutableList<CampaignEvent> = ArrayList()
)
