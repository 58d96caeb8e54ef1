/*
 * Tracks the most recently resumed activity, held weakly so it can still be collected, and hands
 * it out through provideActivity. Stopping that activity clears the reference, so null is returned
 * until another activity resumes.
 */
package com.solraren.android.survey.providers

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

internal class SurveyActivityProvider : Application.ActivityLifecycleCallbacks {
    private var currentActivity: WeakReference<Activity?> = WeakReference(null)

    fun provideActivity(): Activity? = currentActivity.get()

    fun clear() = currentActivity.clear()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Checks identity so that a late stop of an older activity does not clear a newer one that
        // has already resumed.
        if (currentActivity.get() == activity) {
            currentActivity.clear()
        }
    }
}
