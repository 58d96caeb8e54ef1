package app.firestore

import io.flutter.plugin.common.BasicMessageChannel

/** A cloud_firestore host call's reply: the list it fills (values) and where it goes (channelReply). */
class ReplyResult(@JvmField val values: ArrayList<Any?>, @JvmField val channelReply: BasicMessageChannel.Reply<Any?>)
