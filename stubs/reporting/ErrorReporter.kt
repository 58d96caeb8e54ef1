// Emarsys SDK stand-in: reports to the SDK's internal logger, which keeps its entries and writes them to the log.
package reporting

import android.util.Log
import diagnostics.ThrowableInfo

object ErrorReporter {
    class InternalLogger {
        val entries = ArrayList<String>()
    }

    @JvmStatic
    fun report(logger: InternalLogger, level: Int, info: ThrowableInfo) {
        logger.entries.add(info.toString())
        Log.println(level, "Emarsys", info.toString())
    }
}
