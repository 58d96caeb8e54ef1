package pigeon

/** cloud_firestore's pigeon messages of a document call: the app (codec 128) and the document request. */
object GeneratedMessages {
    typealias UserMessage = Messages.AppInfo

    /** The document's path, the fields to write, and whether a set merges them into the document. */
    class AppMessage(@JvmField val path: String, @JvmField val data: Map<String, Any>, @JvmField val merge: Boolean)
}

/** A cloud_firestore host call's reply, [value] or [code, message, details], under the names the merged handlers use. */
typealias VoidListReplyResult = ListReply
typealias ListReplyResult = ListReply
