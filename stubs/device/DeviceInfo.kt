// Stand-in for the Emarsys SDK's device info (renamed), read from the device.
package device

import android.content.Context
import android.os.Build
import java.util.Locale
import java.util.TimeZone
import notifications.NotificationSettings

/**
 * Reads model, OS release, locale tag and timezone once, at construction.
 */
class DeviceInfo(
    private val context: Context,
    @JvmField val sdkVersion: String,
    @JvmField val googleServices: Boolean
) {
    @JvmField val deviceModel: String = Build.MODEL
    @JvmField val osVersion: String = Build.VERSION.RELEASE
    @JvmField val language: String = Locale.getDefault().toLanguageTag()
    @JvmField val timezone: String = TimeZone.getDefault().id
    @JvmField val notificationSettings = NotificationSettings(context)

    fun applicationVersion(): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
