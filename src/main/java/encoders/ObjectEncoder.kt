package encoders

/** Firebase's object encoder, as the tree names it. */
typealias ObjectEncoder = com.google.firebase.encoders.ObjectEncoder<Any?>
