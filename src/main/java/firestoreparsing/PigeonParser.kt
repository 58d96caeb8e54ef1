/*
 * Maps the Dart side's pigeon strings and enums onto Firestore's own enum values, each with a
 * when-expression and no state kept between calls.
 */
package firestoreparsing

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import firestore.FirestoreMessages

/** Dart's pigeon values as Firestore's. */
object PigeonParser {
    /**
     * Any other string, null included, falls to NONE, so server timestamps not yet set by the
     * backend read as null.
     */
    @JvmStatic
    fun parseServerTimestampBehavior(behavior: String?): DocumentSnapshot.ServerTimestampBehavior = when (behavior) {
        "estimate" -> DocumentSnapshot.ServerTimestampBehavior.ESTIMATE
        "previous" -> DocumentSnapshot.ServerTimestampBehavior.PREVIOUS
        else -> DocumentSnapshot.ServerTimestampBehavior.NONE
    }

    @JvmStatic
    fun parseSource(source: FirestoreMessages.SourceMessage): Source = when (source) {
        FirestoreMessages.SourceMessage.DEFAULT_SOURCE -> Source.DEFAULT
        FirestoreMessages.SourceMessage.CACHE -> Source.CACHE
    }
}
