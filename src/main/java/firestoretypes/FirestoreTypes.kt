package firestoretypes

/** Firestore's listen source under the name core/impl/PigeonDispatcher imports it by. */
typealias Source = com.google.firebase.firestore.Source
