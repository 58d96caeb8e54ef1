package activity

/** The foreground activity under the name these callers use. */
typealias ActivityRef = app.activity.ActivityInfo
