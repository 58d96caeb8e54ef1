package firestore

import io.flutter.plugin.common.BasicMessageChannel

/** A cloud_firestore host call's void reply: the list it fills (wrapped) and where it goes (reply). */
class VoidReplyResult(@JvmField val reply: BasicMessageChannel.Reply<Any?>) {
    @JvmField val wrapped = ArrayList<Any?>()
}
