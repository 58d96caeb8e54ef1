package `is`

/** Whether the app was in the background when recording started. */
class AppState(val isBackground: Boolean)
