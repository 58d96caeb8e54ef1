// Emarsys SDK stand-in: the configuration the SDK is set up with (its application).
package config

import android.app.Application

class SdkConfig(@JvmField val application: Application)
