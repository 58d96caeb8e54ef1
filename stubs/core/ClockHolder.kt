// Stand-in for Datadog's time provider (renamed): the clock that stamps events, once one is set.
package core

class ClockHolder {
    @JvmField var clock: clock.TrustedClock? = null
}
