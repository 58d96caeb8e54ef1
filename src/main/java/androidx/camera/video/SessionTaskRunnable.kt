/*
 * Runs one of five deferred actions, chosen by an integer kind; each branch casts the target and
 * two arguments to its own types. One branch completes a TaskCompletionSource from a Callable that
 * returns a Task. Another writes an anonymous id file made of two type-tagged, length-prefixed
 * blocks joined with a separator. Kinds 0 to 3 have their own branches, and any other value takes
 * the last one.
 */
package androidx.camera.video

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.b_2

import identity.UuidEncoder

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import events.EventCallbackHolder

import app.requests.WorkDatabaseHandler

import java.util.concurrent.Callable

import anonymousid.AnonymousIdHolder

import persistence.StorageConfig

import responses.ResponseListener

import tlv.PayloadSizeMessage

import logger.InternalLogger

import encoding.ByteArrays

import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

class SessionTaskRunnable(val target: Any?, val arg1: Any?, val arg2: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                VideoCapture.f(this.target as AtomicBoolean, this.arg1 as SessionConfig.Builder, this.arg2 as CameraCaptureCallback)
            }
            1 -> {
                (this.target as EventCallbackHolder).callback.invoke(this.arg1 as String, this.arg2 as JSONObject)
            }
            2 -> {
                val handler = this.target as WorkDatabaseHandler
                val id = this.arg1 as String
                val cause = this.arg2 as Exception
                (handler.store as ResponseListener).onFailure(id, cause)
            }
            3 -> {
                // The Callable runs on the current thread. The outcome of the Task it returns is
                // forwarded to the completion source on the given executor.
                val target = this.target as Callable<Any?>
                val executor = this.arg1 as Executor
                val completionSource = this.arg2 as TaskCompletionSource<Any?>
                try {
                    val result = target.call() as Task<Any?>
                    result.continueWith(executor, b_2(completionSource, 3))
                    // Returning here leaves completion to the continuation. The catch blocks only
                    // handle a failure of the call itself or of the cast to Task.
                    return
                } catch (e: Exception) {
                    completionSource.setException(e)
                } catch (e: Throwable) {
                    // Throwables that are not Exceptions, such as Errors, are wrapped so the
                    // completion source still receives an Exception.
                    completionSource.setException(IllegalStateException("Unhandled throwable in callTask.", e))
                }
            }
            else -> {
                val holder = this.target as AnonymousIdHolder
                val uuid = this.arg1 as UUID
                val encoder = this.arg2 as UuidEncoder
                val config = holder.store as StorageConfig
                val logger = config.internalLogger
                val file = config.storage.getDataFile(config.baseDir, config.dirName, "anonymous_id_key")
                // A 4-byte int payload, so its type-0 block is 6 + 4 = 10 bytes.
                val idBytes = ByteBuffer.allocate(4).putInt(0).array()
                // Each block: 2-byte type, 4-byte payload length, then the payload
                val idBlock = if (idBytes.size != 0) {
                    val blockSize = 6 + idBytes.size
                    // A block over 10485760 bytes is logged as a maintainer warning and becomes
                    // null, which prevents the write below.
                    if (blockSize <= 10485760) {
                        ByteBuffer.allocate(blockSize).putShort(0.toShort()).putInt(idBytes.size).put(idBytes).array()
                    } else {
                        InternalLogger.Defaults.log(logger, InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER, PayloadSizeMessage(10485760, blockSize), null, false, 56)
                        null
                    }
                } else {
                    null
                }
                // The encoded UUID string is stored as UTF-8 under type 1; an encoding of n bytes
                // gives a block of 6 + n bytes.
                val uuidBytes = encoder.encode(uuid).toByteArray(charset = Charsets.UTF_8)
                val uuidBlock = if (uuidBytes.size != 0) {
                    val blockSize = 6 + uuidBytes.size
                    if (blockSize <= 10485760) {
                        ByteBuffer.allocate(blockSize).putShort(1.toShort()).putInt(uuidBytes.size).put(uuidBytes).array()
                    } else {
                        InternalLogger.Defaults.log(logger, InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER, PayloadSizeMessage(10485760, blockSize), null, false, 56)
                        null
                    }
                } else {
                    null
                }
                // The file is written only when both blocks exist. An empty or oversized payload
                // means nothing is written, and false is passed as writeData's last argument.
                if ((idBlock != null) && (uuidBlock != null)) {
                    config.fileWriter.writeData(file, ByteArrays.join(listOf(idBlock, uuidBlock), StorageConfig.SEPARATOR, ByteArray(0), ByteArray(0), logger), false)
                }
            }
        }
    }
}
