// Stand-in for the Emarsys SDK's notification channel settings (renamed).
package channels

class ChannelSettings(
    @JvmField val channelId: String,
    @JvmField val importance: Int,
    @JvmField val canBypassDnd: Boolean,
    @JvmField val canShowBadge: Boolean,
    @JvmField val shouldVibrate: Boolean,
    @JvmField val shouldShowLights: Boolean
)
