package replies

/** A host call's success reply, [value], under the name encoder/h_2 uses. */
typealias Replies = results.ResultLists
