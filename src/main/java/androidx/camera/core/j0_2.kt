/*
 * Two kinds forward the cast fields to static helpers. One clears a call channel's connectivity
 * timer and queues follow-up work, and one runs a task and then releases a semaphore. The
 * remaining kinds compress an image file described by a positional argument list. That branch
 * reads eleven arguments by index and may read the EXIF rotation, swapping dimensions for a
 * quarter turn. It then picks a handler by output format and replies with the output path on
 * success, or null when the format is unknown or handling fails.
 */
package androidx.camera.core

import android.content.Context
import android.view.Surface
import androidx.appcompat.widget.h_2
import androidx.camera.camera2.impl.y0_2
import androidx.camera.video.Recorder
import androidx.core.util.Consumer
import asyncutil.DebugLog
import asyncutil.TaskQueue
import compress.CompressFileHandler
import compressconfig.CompressConfig
import exif.ExifReader
import formatregistry.FormatRegistry
import grpcchannel.CallChannelProvider
import rpc.RpcClient
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executor

/**
 * Holds one unit of work in three fixed fields, and run interprets target and argument according
 * to kind.
 */
class j0_2(
    @JvmField val kind: kotlin.Int,
    @JvmField val target: kotlin.Any?,
    @JvmField val argument: kotlin.Any?
) : java.lang.Runnable {
    
    override fun run() {
        when (kind) {
            0 -> {
                val consumer = target as Consumer<SurfaceRequest.Result>?
                SurfaceRequest.i(consumer, argument as Surface?)
            }
            1 -> {
                val executor = target as Executor?
                Recorder.d(argument as Runnable?, executor)
            }
            2 -> {
                val ygChannel = target as CallChannelProvider
                val attemptData = argument as RpcClient.Connection?
                DebugLog.debug("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
                // The timer is cancelled and cleared before the follow-up is queued, so a later
                // check sees no pending timer; a null timer is skipped.
                if (ygChannel.connectivityAttemptTimer != null) {
                    DebugLog.debug("GrpcCallProvider", "Clearing the connectivityAttemptTimer")
                    ygChannel.connectivityAttemptTimer!!.cancel()
                    ygChannel.connectivityAttemptTimer = null
                }
                // The follow-up goes to the channel's async queue as kind 3 of y0_2, with the same
                // channel and connection, instead of running inline.
                ygChannel.asyncQueue.enqueue(y0_2(3,
                    ygChannel, attemptData))
            }
            3 -> {
                val runnable = target as java.lang.Runnable
                val lock = argument as TaskQueue.SerialExecutor?
                try {
                    runnable.run()
                } finally {
                    (lock as TaskQueue.SerialExecutor.BlockingTask).semaphore.release()
                }
            }
            else -> {
                val callsArgs = target as CompressFileHandler
                val mHandleFinal = argument as Context
                // The arguments are positional: 0 is the source path, 1 width, 2 height, 3
                // quality, 4 output path, 5 an amount added to the rotation, 6 whether to read
                // EXIF, 7 the output format, and 8 to 10 go straight to the handler.
                val params = (callsArgs).call.arguments as List<*>
                val mUninstallPath = params[0] as kotlin.String
                var mWidth = params[1] as kotlin.Int
                val mHeight = params[2] as kotlin.Int
                val quality = params[3] as kotlin.Int
                val inType = params[4] as kotlin.String
                val logLevel = params[5] as kotlin.Int
                var isRecurrence = 0
                if (params[6] as kotlin.Boolean) {
                    val it1 = File(mUninstallPath)
                    try {
                        val exifInterface = ExifReader((it1).absolutePath)
                        // Rotation stays 0 unless the flag at index 6 is true and the rotation can
                        // be read from the file.
                        isRecurrence = exifInterface.rotationDegrees()
                    } catch (e: Exception) {
                        // unreadable rotation counts as 0
                    }
                }
                val outType = params[7] as kotlin.Int
                val targetWidth = params[8] as kotlin.Boolean
                val targetHeight = params[9] as kotlin.Int
                val targetQuality = params[10] as kotlin.Int
                val health = FormatRegistry.handlers.get(outType)
                if (health == null) {
                    // An unregistered output format replies null without opening any file.
                    h_2.g("No support format.")
                    callsArgs.reply(null)
                } else {
                    // a quarter turn swaps width and height
                    val mDui: Int = if (isRecurrence == 90 || isRecurrence == 270) {
                        // For example, width 800 and height 600 at rotation 90 become width 600
                        // and height 800, while at 0 or 180 they stay 800 and 600.
                        val temp = mWidth
                        mWidth = mHeight
                        temp
                    } else {
                        mHeight
                    }
                    // The handler receives the EXIF rotation plus params[5], so 90 plus 180 gives
                    // 270; the sum is not reduced modulo 360.
                    val mServer = isRecurrence + logLevel
                    var outputStream: OutputStream? = null
                    try {
                        // A failure to open the output file lands in the same catch and replies
                        // null.
                        outputStream = FileOutputStream(File(inType))
                        health.handleFile(mHandleFinal, mUninstallPath, outputStream, mWidth, mDui, quality, mServer, targetWidth, targetHeight, targetQuality)
                        callsArgs.reply(inType)
                    } catch (e: Exception) {
                        if (CompressConfig.showLog) {
                            e.printStackTrace()
                        }
                        callsArgs.reply(null)
                    } finally {
                        // The stream is closed whether handling succeeded or not, and it is null
                        // only when opening failed.
                        outputStream?.close()
                    }
                }
            }
        }
    }
}
