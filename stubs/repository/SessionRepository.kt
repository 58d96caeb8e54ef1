// Stand-in for Firebase Sessions' session component (renamed): whether the app is in the foreground, and its flush.
package repository

interface SessionRepository {
    fun isInForeground(): Boolean
    fun flush()
}

interface SessionType {
    fun repository(): SessionRepository
}
