// Stand-in for the Emarsys SDK's notification settings (renamed), read from NotificationManager.
package notifications

import android.app.NotificationManager
import android.content.Context
import channels.ChannelSettings

/**
 * Values are read live from NotificationManager; getChannels copies each channel's id, importance
 * and flags into ChannelSettings.
 */
class NotificationSettings(context: Context) {
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    @JvmField
    val channelProvider = ChannelProvider(manager)

    fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()

    fun importance(): Int = manager.importance

    class ChannelProvider(private val manager: NotificationManager) {
        fun getChannels(): List<ChannelSettings> = manager.notificationChannels.map {
            ChannelSettings(it.id, it.importance, it.canBypassDnd(), it.canShowBadge(),
                it.shouldVibrate(), it.shouldShowLights())
        }
    }
}
