package `or`

/** The foreground activity under the name these callers use. */
typealias ActivityInfo = app.activity.ActivityInfo
