package results

import android.content.Intent

/** What an activity launched for its result ended with. */
class LaunchResult(@JvmField val resultCode: Int, @JvmField val data: Intent?)
