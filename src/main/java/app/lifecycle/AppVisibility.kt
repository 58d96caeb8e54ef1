package app.lifecycle

/** The app's visibility; the order of [State] is the one listeners branch on. */
object AppVisibility {
    enum class State { UNKNOWN, FOREGROUND, BACKGROUND }
}
