// Stand-in for Crashlytics' log write (renamed): a log line, with the time since Crashlytics started, joins the core's log.
package app.reportingcore

import crashlog.CrashLog

class LogMessageTask(private val core: CrashLog.Core, private val elapsedMillis: Long, private val message: String) : Runnable {
    override fun run() {
        core.log(message)
        core.logTimes.add(elapsedMillis)
    }
}
