// Stand-in for Datadog's safe file checks (renamed): a security failure is logged and counts as absent.
package files

import logger.InternalLogger
import java.io.File

object FileChecks {
    @JvmStatic
    fun existsSafe(file: File, logger: InternalLogger): Boolean = try {
        file.exists()
    } catch (e: SecurityException) {
        logger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER, { "Cannot check $file" }, e)
        false
    }
}
