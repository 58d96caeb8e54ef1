// Stand-in for Play measurement's service host and its log (obfuscated; the measurement service isn't on this machine): keeps what it logs.
package app.core.support

import android.util.Log

class MeasurementHost {
    @JvmField
    val logger = Logger()

    class Logger {
        @JvmField
        val error = Channel(Log.ERROR)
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
    }

    companion object {
        /** The host's log must have been made before it is written to. */
        @JvmStatic
        fun ensureInitialized(logger: Logger?) {
            if (logger == null) throw IllegalStateException("Component not created")
        }
    }
}
