/*
 * Runs one of several background jobs chosen by kind, casting its two untyped arguments to what
 * that kind needs. The jobs are: forwarding a log message with elapsed time to the reporter's
 * worker queue, completing a task from a scheduled future, switching the log level and replying
 * over a channel, delivering an event to a handler, running a callable into a
 * TaskCompletionSource, and, for any other kind, compressing an image file. Jobs that complete a
 * source or send a reply report failures through it rather than throwing, except kind 4, which
 * also rethrows.
 */
package app.worker2

import android.content.Context

import androidx.appcompat.widget.h_2
import com.facebook.bolts.Task
import com.google.android.gms.tasks.TaskCompletionSource

import app.compress.CompressRequest
import app.debug.DebugFlags
import app.errors.ErrorReporter
import app.events.EventBus
import app.exif.ExifReader
import app.firestore.ReplyResult
import app.formats.FormatRegistry
import app.io.FileUtils
import app.logger.Logger
import app.pipeline.EventHandler
import app.reporting.Reporter
import app.reportingcore.LogMessageTask

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledFuture

class BackgroundTask(val kind: Int, val arg1: Any?, val arg2: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val map = arg1 as Map<*, *>
                val source = arg2 as TaskCompletionSource<Any?>
                try {
                    // A missing message throws before anything is queued, so the source receives
                    // the exception instead of a result.
                    val message = Objects.requireNonNull(map["message"]) as String
                    val core = Reporter.getInstance().core
                    // Elapsed time is counted in milliseconds from the core's start time.
                    val elapsed = System.currentTimeMillis() - core.startTime
                    core.backgroundWorker.queue.submit(LogMessageTask(core, elapsed, message))
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            1 -> Task.Companion.b(arg1 as ScheduledFuture<*>, arg2 as com.facebook.bolts.TaskCompletionSource<Void?>)

            2 -> {
                val enabled = arg1 as Boolean?
                val reply = arg2 as ReplyResult
                try {
                    // A null flag throws at the non-null assertion and is reported through
                    // ErrorReporter, leaving the level unchanged.
                    if (enabled!!) {
                        Logger.level = Logger.Level.DEBUG
                    } else {
                        Logger.level = Logger.Level.WARN
                    }
                    val values = reply.values
                    // A null is placed at index 0 of the reply values, shifting each existing
                    // value up by one before sending.
                    values.add(0, null)
                    reply.channelReply.reply(values)
                } catch (e: Exception) {
                    ErrorReporter.sendError(reply, e)
                }
            }

            3 -> (arg1 as EventHandler).handle(arg2 as EventBus.Event)

            4 -> {
                val source = arg2 as TaskCompletionSource<Any?>
                val callable = arg1 as Callable<*>
                try {
                    source.setResult(callable.call())
                } catch (e: Exception) {
                    source.setException(e)
                    // After the source has received the exception, it is also rethrown wrapped, so
                    // the thread running this task sees the failure too.
                    throw RuntimeException(e)
                }
            }

            else -> {
                val request = arg1 as CompressRequest
                val context = arg2 as Context
                // The arguments are read by position from a list of at least ten entries: path,
                // two dimensions, an int, a rotation, the EXIF switch, the format key, a boolean,
                // another int and a region. A shorter list or a wrong type throws here.
                val arguments = request.call.arguments
                val list = arguments as List<*>
                val filePath = list[0] as String
                var i = list[1] as Int
                val i2 = list[2] as Int
                val i3 = list[3] as Int
                val degree = list[4] as Int
                val isLenient = list[5] as Boolean
                val format = list[6] as Int
                val workerProvider = list[7] as Boolean
                val i4 = list[8] as Int
                val region = list[9] as Int
                val handler = FormatRegistry.handlers.get(format)
                // An unregistered format gets a null reply without the file being read.
                if (handler == null) {
                    h_2.g("No support format.")
                    request.reply(null)
                } else {
                    var readDegree: Int
                    // EXIF rotation is read only when the flag is set, and unreadable metadata
                    // counts as 0 degrees. The file is read outside the try, so a read failure
                    // propagates.
                    if (isLenient) {
                        val bytes = FileUtils.readBytes(File(filePath))
                        try {
                            readDegree = ExifReader(ByteArrayInputStream(bytes)).getRotationDegrees()
                        } catch (ignore: Exception) {
                            readDegree = 0
                        }
                    } else {
                        readDegree = 0
                    }
                    // A quarter turn swaps the two dimensions.
                    val height: Int
                    // For example, with dimensions 1000 and 800 and an EXIF value of 90, i becomes
                    // 800 and height 1000; at 0 or 180 they stay as given.
                    if (readDegree != 90 && readDegree != 270) {
                        height = i2
                    } else {
                        height = i
                        i = i2
                    }
                    // The requested and EXIF rotations are summed without normalizing, so 90
                    // requested on a 270 image passes 360.
                    val rotation = degree + readDegree
                    val stream = ByteArrayOutputStream()
                    try {
                        handler.compress(context, filePath, stream, i, height, i3, rotation, workerProvider, i4, region)
                        request.reply(stream.toByteArray())
                    } catch (e: Exception) {
                        // Any compression error still gets a reply, with null, so the request is
                        // answered; the stream is closed on both paths.
                        if (DebugFlags.verbose) {
                            e.printStackTrace()
                        }
                        request.reply(null)
                    } finally {
                        stream.close()
                    }
                }
            }
        }
    }

    /**
     * Convenience form for kind 4. It takes the source first but stores the callable in arg1 and
     * the source in arg2, as run expects.
     */
    constructor(source: TaskCompletionSource<*>, callable: Callable<*>) : this(4, callable, source)
}
