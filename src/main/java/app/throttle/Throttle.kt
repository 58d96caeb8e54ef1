package app.throttle

/** What runs at most once an interval: the SDK's uploads. */
interface Throttle {
    fun setIntervalMillis(millis: Long)
}
