// Stand-in for Play measurement's service host and its log (obfuscated; the measurement service isn't on this machine): keeps what it logs.
package app.core.support

import android.util.Log

class MeasurementHost {
    @JvmField
    val logger = Logger()

    /** The log under its R8 name (g4_2.a.f). */
    @JvmField
    val f = logger

    /** The levels, also under their R8 names: errors (f, g, h), warnings (i, j, k), info (l), verbose (m_2), debug (n). */
    class Logger {
        @JvmField
        val error = Channel(Log.ERROR)

        @JvmField val f = error
        @JvmField val g = Channel(Log.ERROR)
        @JvmField val h = Channel(Log.ERROR)
        @JvmField val i = Channel(Log.WARN)
        @JvmField val j = Channel(Log.WARN)
        @JvmField val k = Channel(Log.WARN)
        @JvmField val l = Channel(Log.INFO)
        @JvmField val m_2 = Channel(Log.VERBOSE)
        @JvmField val n = Channel(Log.DEBUG)
    }

    /** One level of the log: keeps each line and writes it to the device log. */
    class Channel(private val level: Int) {
        @JvmField
        val entries = ArrayList<String>()

        fun log(message: String) {
            entries.add(message)
            Log.println(level, "FA", message)
        }

        fun log(error: Throwable, message: String) = log("$message: $error")

        fun a(message: String) = log(message)

        fun b(arg: Any?, message: String) = log("$message: $arg")

        fun c(arg1: Any?, arg2: Any?, message: String) = log("$message: $arg1, $arg2")

        fun d(message: String, arg1: Any?, arg2: Any?, arg3: Any?) = log("$message: $arg1, $arg2, $arg3")
    }

    companion object {
        /** The host's log must have been made before it is written to. */
        @JvmStatic
        fun ensureInitialized(logger: Logger?) {
            if (logger == null) throw IllegalStateException("Component not created")
        }
    }
}
