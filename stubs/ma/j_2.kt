// Emarsys SDK stand-in: the configuration that setup takes.
package ma

import android.app.Application

class j_2(
    @JvmField val application: Application,
    @JvmField val mobileEngageApplicationCode: String?,
    @JvmField val merchantId: String?,
    @JvmField val experimentalFeatures: List<Any?>,
    @JvmField val automaticPushTrackingEnabled: Boolean,
    @JvmField val inAppEventHandler: Any?,
    @JvmField val notificationEventHandler: Any?,
    @JvmField val verboseConsoleLoggingEnabled: Boolean,
)
