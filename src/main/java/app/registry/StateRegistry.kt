package app.registry

/** The foreground activity's registry under the name the tracking controller uses. */
typealias StateRegistry = lifecycle.ActivityState
