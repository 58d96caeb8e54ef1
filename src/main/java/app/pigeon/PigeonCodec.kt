package app.pigeon

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source

/** cloud_firestore's pigeon values as Firestore's: a read's source, the server-timestamp behavior, a document snapshot as Dart gets it. */
object PigeonCodec {
    @JvmStatic fun toSource(source: String?): Source = when (source) {
        "server" -> Source.SERVER
        "cache" -> Source.CACHE
        else -> Source.DEFAULT
    }

    @JvmStatic fun toServerTimestampBehavior(behavior: String?): DocumentSnapshot.ServerTimestampBehavior = when (behavior) {
        "estimate" -> DocumentSnapshot.ServerTimestampBehavior.ESTIMATE
        "previous" -> DocumentSnapshot.ServerTimestampBehavior.PREVIOUS
        else -> DocumentSnapshot.ServerTimestampBehavior.NONE
    }

    @JvmStatic fun toPigeonSnapshot(snapshot: DocumentSnapshot, behavior: DocumentSnapshot.ServerTimestampBehavior): Map<String, Any?> =
        mapOf("path" to snapshot.path, "data" to snapshot.getData(behavior), "exists" to snapshot.exists())
}

/** A cloud_firestore host call's failure, replied as pigeon's error list. */
object PigeonErrors {
    @JvmStatic fun replyWithError(reply: pigeon.ListReply, error: Exception) = reply.error(error)
}
