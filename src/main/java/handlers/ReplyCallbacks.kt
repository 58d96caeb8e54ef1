package handlers

/** A host method's completion that answers the pigeon reply, under the names encoder/h_2 builds it. */
typealias ReplyCallback = camerax.ReplyCallback

typealias ReplyResultCallback = camerax.ReplyCallback
