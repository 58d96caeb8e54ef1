package app.event

/** The app's visibility under the name the message builders read it by. */
typealias EventDefaults = app.registry.ListenerRegistry
