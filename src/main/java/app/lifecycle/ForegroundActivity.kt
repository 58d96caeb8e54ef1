package app.lifecycle

/** The foreground activity under the name these callers use. */
typealias ForegroundActivity = app.activity.ActivityInfo
