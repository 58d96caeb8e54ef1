package callbacks

/** A camerax UseCase pigeon_newInstance call: its failure goes to the holder's callback. */
typealias UseCaseCallbackHolder = camerax.CallbackHolder
