package com.solraren.android.analytics.internal.features.clientmode.ui.settings

import android.app.Activity
import results.LaunchResult

/** Client mode's settings screen: it keeps what the screen it launched ended with. */
class SettingsActivity : Activity() {
    @JvmField
    var lastResult: LaunchResult? = null

    companion object {
        /** The launched screen's result reaches the settings screen. */
        @JvmStatic
        fun a(activity: SettingsActivity?, result: LaunchResult?) {
            activity!!.lastResult = result
        }
    }
}
