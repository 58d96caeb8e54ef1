package app.decoding

import auth.AuthTokenProvider

/**
 * Cloud Firestore's auth credentials: the Auth provider once it is ready, a counter bumped on each
 * user change, and the listener told of the current user.
 */
class AuthCredentialsSource {
    lateinit var authProvider: AuthTokenProvider

    @JvmField var tokenCounter = 0

    @JvmField var changeListener: Listener? = null

    /** The signed-in user's id, or null when signed out (or before Auth is ready). */
    fun currentUser(): String? = if (::authProvider.isInitialized) authProvider.currentUid() else null

    fun interface Listener {
        fun onValue(user: String?)
    }
}
