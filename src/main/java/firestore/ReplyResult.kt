package firestore

/** A cloud_firestore host call's reply list and channel reply, as camera2/pipe/a_2 names it. */
typealias ReplyResult = pigeon.ListReply
