package app.decoding

/** The Lambda base of the stdlib under its renamed name: the ui/state holders extend it with an arity. */
typealias AbstractDecoder = kotlin.jvm.internal.Lambda<Any?>
