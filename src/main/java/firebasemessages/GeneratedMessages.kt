package firebasemessages

/** firebase_auth's pigeon messages: the Firebase app (and tenant) a call is for. */
class GeneratedMessages {
    class PigeonApp(@JvmField val appName: String, @JvmField val tenantId: String? = null)
}
