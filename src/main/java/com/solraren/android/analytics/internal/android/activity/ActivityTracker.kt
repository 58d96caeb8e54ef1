package com.solraren.android.analytics.internal.android.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the currently resumed activity; a shared instance is held in the companion.
 */
internal class ActivityTracker internal constructor(application: Application) :
    Application.ActivityLifecycleCallbacks {

    internal companion object {
        /**
         * Never assigned in this class; stays null until some caller stores an instance.
         */
        internal var sharedInstance: ActivityTracker? = null
    }

    /**
     * Weak so the tracker never keeps an activity from being collected; get() may return null.
     */
    var currentActivity = WeakReference<Activity?>(null)
        private set

    init {
        // Registers on construction, so each new instance adds another set of callbacks.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared on pause, so no activity is reported between a pause and the next resume.
        currentActivity = WeakReference(null)
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // do nothing
    }
}
