/*
 * Writes each LogLevel2 message to logcat under the constructor tag, folding the per-call tag into
 * the text.
 */
package logging

import android.util.Log

/**
 * Prints logs in Android logcat.
 */
class AndroidLogPrinter(private val tag: String) : LogPrinter {

    override fun printLog(logLevel: LogLevel2, message: String, tag: String?, throwable: Throwable?) {

        // For example, tag "net" and message "done" give "[net] done".
        val output = if (tag != null) "[$tag] $message" else message

        // Any level not listed prints nothing.
        when (logLevel) {
            LogLevel2.TRACE -> Log.v(this.tag, output, throwable)
            LogLevel2.DEBUG -> Log.d(this.tag, output, throwable)
            LogLevel2.INFO -> Log.i(this.tag, output, throwable)
            LogLevel2.WARN -> Log.w(this.tag, output, throwable)
            LogLevel2.ERROR -> Log.e(this.tag, output, throwable)
            else -> return
        }
    }
}
