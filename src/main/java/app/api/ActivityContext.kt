package app.api

/** The foreground activity under the name these callers use. */
typealias ActivityContext = app.activity.ActivityInfo
