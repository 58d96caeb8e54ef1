package replies

/** A MapsCallbackApi call's completion, under the name video/internal/encoder/a_2 builds it by. */
typealias ReplyCallback = app.callbacks.ReplyCallback
