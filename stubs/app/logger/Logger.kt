// Stand-in for Cloud Firestore's internal logger (renamed): the level its debug logging is set to.
package app.logger

object Logger {
    enum class Level { DEBUG, WARN, NONE }

    @JvmStatic var level = Level.WARN
}
