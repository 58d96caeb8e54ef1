package app.api

import app.lifecycle.AppVisibility

/** Hears the app going to the foreground or the background. */
interface AppVisibilityStateListener {
    fun onAppVisibilityStateChanged(appState: AppVisibility.State)
}
