// Stand-in for the Facebook SDK's Privacy Sandbox attribution triggers (the device's attribution service isn't here): keeps each trigger it registers.
package com.facebook.appevents.gps.ara

import com.facebook.appevents.AppEvent

object GpsAraTriggersManager {
    @JvmField
    val triggers = ArrayList<String>()

    /** The registration body: the app's event becomes a trigger. */
    @JvmStatic
    fun a(applicationId: String, event: AppEvent) {
        synchronized(triggers) { triggers.add(applicationId + ":" + event.name) }
    }
}
