/*
 * Casts the stored target and argument to the types the chosen kind expects, then either calls a
 * helper or does a short step inline. Nothing is kept beyond the three constructor fields, so each
 * instance does one fixed step when run. A kind paired with fields of the wrong type fails with a
 * cast exception only at run time. Several branches report their outcome through a passed-in task
 * source, reply holder or queue, not through a return value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package androidx.camera.core

import android.graphics.Bitmap
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CameraPresenceProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.room.TransactionExecutor
import com.braintreepayments.api.a2_2
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.perf.v1.CpuMetricReading
import com.onetrust.otpublishers.headless.UI.TVUI.fragments.g1_2
import app.tasks.CompleterSource
import consentui.ConsentUiEvent
import cpugauge.CpuSampler
import crashlog.CrashLog
import firestoreplugin.FirestoreExtension
import pigeon.Messages as FirestoreMessages
import firestoreplugin.FirestorePlugin
import pigeon.ListReply
import imaging.BitmapPublisher
import perftime.TimeMark
import app.products.ProductListCallback
import scheduling.StopTask
import taskqueue.SerialTaskQueue
import tokens.RunToken
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

// Runs one of several small tasks, chosen by kind, on the given target and argument.
class f_2(
    @JvmField val kind: kotlin.Int,
    @JvmField val target: kotlin.Any?,
    @JvmField val argument: kotlin.Any?
) : java.lang.Runnable {
    
    /**
     * Any kind not matched by 0 through 13, including negative values, falls to the last branch,
     * which requires target to be a product-list callback.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 through 3 use nullable casts, so a null field is handed to the static helper
            // unchanged rather than failing here.
            0 -> CameraX.a(target as CameraX?, argument as CompleterSource.Completer<Void>?)
            1 -> CameraPresenceProvider.d(target as CameraInternal?, argument as androidx.lifecycle.u_2?)
            2 -> AudioSource.c(target as AudioSource.AudioSourceCallback?, argument as java.lang.Throwable?)
            3 -> EncoderImpl.m(target as EncoderImpl?, argument as CompleterSource.Completer<Void>?)
            4 -> {
                // These casts are non-null, so a null target or argument throws before the action
                // runs.
                val action = target as java.lang.Runnable
                val releasable = argument as TransactionExecutor
                try {
                    action.run()
                } finally {
                    // scheduleNext sits in finally, so the executor moves on even when the action
                    // throws, and the exception still propagates afterwards.
                    releasable.scheduleNext()
                }
            }
            5 -> {
                // The identifier is read from a string map and the work is handed to a background
                // worker, so the task source completes once the work is submitted, not when the
                // worker finishes it.
                val args = target as MutableMap<String, String>?
                val tcs = argument as TaskCompletionSource<Void>?
                try {
                    // A missing identifier key makes requireNonNull throw, and a null map throws
                    // at args!!; both are caught below and fail the task.
                    val identifier = Objects.requireNonNull(args!!["identifier"]) as String
                    val core = CrashLog.getInstance().core
                    core.workers.common.submit(androidx.camera.camera2.adapter.i_2(7, core, identifier))
                    tcs!!.setResult(null)
                } catch (e: Exception) {
                    tcs!!.setException(e)
                }
            }
            6 -> {
                val runnable = target as java.lang.Runnable
                // Unlike kind 4, nothing runs after a successful run; only a failure is reported,
                // to the owning queue.
                val completer = argument as SerialTaskQueue.Task
                try {
                    runnable.run()
                } catch (e: java.lang.Exception) {
                    completer.queue.onTaskFailed(e)
                    // Rethrowing after the queue is told keeps the failure visible to whatever
                    // runs this Runnable.
                    throw e
                }
            }
            7 -> {
                val uniqueId = target as String?
                val builder = argument as Bundle?
                CodelessLoggingEventListener.a(builder, uniqueId)
            }
            8 -> {
                val editText = target as g1_2
                editText.a(argument as ConsentUiEvent?)
            }
            9 -> {
                val accessibilityTag = target as String?
                val mAppCompatEditText = argument as AccessibilityManager?
                com.onetrust.otpublishers.headless.accessibility.a_2.a(accessibilityTag, mAppCompatEditText)
            }
            10 -> {
                val pig = target as FirestoreMessages.AppInfo?
                val result = argument as ListReply
                // Blocks until the Firestore instance for the given app info is terminated, then
                // drops it from the plugin's shared cache and replies.
                try {
                    val db = FirestorePlugin.getFirestore(pig)
                    // Tasks.await blocks the calling thread and throws if called on the main
                    // thread, and the catch below turns that into an error reply.
                    Tasks.await(db.terminate())
                    val instanceMap: HashMap<FirebaseFirestore, FirestoreExtension> = FirestorePlugin.instanceCache
                    // The cache is shared plugin state, so removal happens under its lock, and an
                    // instance that was never cached leaves the map unchanged.
                    synchronized(instanceMap) {
                        if (instanceMap[db] != null) {
                            instanceMap.remove(db)
                        }
                    }
                    val wrapped = result.wrapped
                    // A null is inserted at index 0 before replying, so, for example, an empty
                    // wrapped list is sent as [null].
                    wrapped.add(0, null)
                    result.reply.reply(wrapped)
                } catch (e: java.lang.Exception) {
                    // A failure in getFirestore, terminate or the reply itself is routed to
                    // result.error.
                    result.error(e)
                }
            }
            11 -> {
                val dm = target as CpuSampler
                // collectReading may return null, and in that case no reading is added.
                val m: CpuMetricReading? = dm.collectReading(argument as TimeMark?)
                if (m != null) {
                    dm.readings.add(m)
                }
            }
            12 -> {
                val calls = target as StopTask
                calls.controller.stop(argument as RunToken?, 3)
            }
            // Both casts are non-null, so a null publisher or bitmap throws here.
            13 -> (target as BitmapPublisher).receiver.onBitmap(argument as Bitmap)
            else -> {
                val custom = target as ProductListCallback
                // The product list is wrapped with a null first constructor argument before being
                // posted.
                custom.postProducts(a2_2(null, argument as ArrayList<Any>?))
            }
        }
    }
}
