package firestoretypes

/** Firestore's listen options under the names core/impl/PigeonDispatcher imports them by. */
typealias MetadataChanges = com.google.firebase.firestore.MetadataChanges

typealias Source = com.google.firebase.firestore.Source
