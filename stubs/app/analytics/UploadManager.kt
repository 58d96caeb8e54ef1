// Stand-in for Firebase Analytics' measurement service (renamed; its uploads go to Google's servers): the
// server-side tagging upload manager, the service's logger, flags and store, where an upload's status is recorded.
package app.analytics

interface UploadCallback {
    fun handleResponse(s: String, statusCode: Int, error: Throwable?, body: ByteArray?, map: Map<*, *>?)
}

enum class UploadResult(val code: Int) { SUCCESS(1), BACKOFF(2), FAILURE(3) }

class UploadRow(@JvmField val rowId: Long, @JvmField val metadata: Any?)

class UploadManager(@JvmField val service: AnalyticsService) {
    fun ensureReady() {
    }
}

class AnalyticsService(@JvmField val logger: Logger, private val store: StatusStore = StatusStore()) {
    fun getStore(): StatusStore = store

    companion object {
        @JvmStatic
        fun ensureInitialized(logger: Logger?) {
            checkNotNull(logger) { "Component not created" }
        }
    }
}

/** The service's log, by level; each line is kept. */
class Logger {
    val lines = ArrayList<String>()

    @JvmField
    val verbose = Channel("V")

    @JvmField
    val error = Channel("E")

    inner class Channel(private val level: String) {
        fun logWithOne(value: Any?, message: String) = add("$message: $value")

        fun logWithTwo(first: Any?, second: Any?, message: String) = add("$message: $first, $second")

        fun logWithThree(message: String, first: Any?, second: Any?, third: Any?) = add("$message: $first, $second, $third")

        private fun add(line: String) {
            synchronized(lines) { lines.add("$level $line") }
        }
    }
}

/** A measurement flag: its value, or the given default when unset. */
class Flag(@Volatile var value: Any?) {
    fun get(default: Any?): Any? = value ?: default
}

object Flags {
    /** The upload responses that back off rather than fail. */
    @JvmField
    val backoffResponseCodes = Flag("429,503")
}

/** The service's store: status records posted to it are kept. */
class StatusStore {
    val records = ArrayList<UploadStatusRecord>()

    fun checkThread() {
    }

    fun checkInitialized() {
    }

    fun buildRequest(write: Boolean): Any = write

    fun post(task: Runnable) = task.run()
}

data class UploadStatusRecord(val status: Int, val rowId: Long, val metadata: Any?)

class StatusUpdateTask(private val store: StatusStore, private val request: Any?, private val record: UploadStatusRecord) : Runnable {
    override fun run() {
        synchronized(store.records) { store.records.add(record) }
    }
}
