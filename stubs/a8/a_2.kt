// Stand-in for Datadog's safe file helpers (R8 names): a security failure is logged and counts as absent, empty or not deleted.
package a8

import logger.InternalLogger
import java.io.File

object a_2 {
    private fun <T> safe(file: File, logger: InternalLogger, fallback: T, block: () -> T): T = try {
        block()
    } catch (e: SecurityException) {
        logger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER, { "File access refused: $file" }, e)
        fallback
    }

    /** Whether the file exists. */
    @JvmStatic
    fun c(file: File, logger: InternalLogger): Boolean = safe(file, logger, false) { file.exists() }

    /** The folder's files, or null. */
    @JvmStatic
    fun e(file: File, logger: InternalLogger): Array<File>? = safe(file, logger, null) { file.listFiles() }

    /** Deletes the file. */
    @JvmStatic
    fun b(file: File, logger: InternalLogger): Boolean = safe(file, logger, false) { file.delete() }
}
