// Stand-in for Crashlytics' core (crash reports go to Firebase's servers): keeps the keys and the errors it is handed.
package crashlytics

import java.util.concurrent.atomic.AtomicInteger

class CrashlyticsRecorder {
    @JvmField
    val controller = Controller()

    @JvmField
    val counters = Counters()

    class Counters {
        @JvmField
        val recorded: Any = AtomicInteger()

        @JvmField
        val dropped: Any = AtomicInteger()
    }

    class Controller {
        @JvmField
        val internalKeys = LinkedHashMap<String, String>()

        @JvmField
        val handled = ArrayList<Throwable>()

        @JvmField
        var settingsProvider: Any? = null

        fun setInternalKey(key: String, value: String) {
            internalKeys[key] = value
        }

        fun handleException(settingsProvider: Any, thread: Thread, error: Throwable, fatal: Boolean) {
            handled.add(error)
        }
    }
}
