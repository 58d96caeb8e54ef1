package auth

/** Firebase Auth's internal token provider as Firestore's credentials read it: it starts telling of the signed-in user. */
interface AuthTokenProvider {
    fun startListening()

    fun currentUid(): String?
}
