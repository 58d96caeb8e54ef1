package firebaseapi

/** cloud_firestore's pigeon messages under the names the merged handlers use. */
object FirebaseMessages {
    /** The Firebase app a call is for. */
    typealias AppDescriptor = pigeon.Messages.AppInfo
}

/** A cloud_firestore host call's reply, [value] or [code, message, details], under the names the merged handlers use. */
typealias AppReply = pigeon.ListReply
typealias AppResultReply = pigeon.ListReply
