package lifecycle

/** The app's visibility under the name the message builders read it by. */
typealias UploadState = app.registry.ListenerRegistry
