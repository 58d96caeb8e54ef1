package app.lifecycle

import java.util.Date

/** The app's lifecycle as the SDK hears it. */
interface LifecycleCallbacks {
    fun onForeground(tstamp: Date)

    fun pauseRecording(tstamp: Date)
}
