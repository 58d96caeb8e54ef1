/*
 * Holds coroutine, permission and comparison helpers in a companion object. It also has three
 * fixed instances whose zza reads one value from a source picked by kind. withTimeout and
 * withTimeoutOrNull wrap the caller's continuation in a TimeoutCoroutine. runWithTimeoutInternal
 * then arms the timer, starts the block without dispatch, and turns the completion state into a
 * value, a suspension marker or a thrown cause. deliverUndelivered and invokeSafely run an element
 * handler and collect its failures into one UndeliveredElementException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core.support

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import com.google.android.gms.internal.measurement.ad_2
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.vd_2
import com.google.android.gms.internal.measurement.zc_2
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposeOnCompletion
import kotlinx.coroutines.TimeoutCancellationException
import coroutines.TimeoutCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.disposeOnCompletion
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.invokeOnCompletion
import kotlinx.coroutines.unboxState
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass

class MiscUtils(@JvmField val kind: Int) : l0_2 {
    companion object {
        @JvmField
        val INSTANCE_0 = MiscUtils(0)

        @JvmField
        val INSTANCE_1 = MiscUtils(1)

        @JvmField
        val INSTANCE_2 = MiscUtils(2)

        @JvmStatic
        fun <E> deliverUndelivered(block: (E) -> Unit, element: E, context: CoroutineContext) {
            // A null reason means the handler ran without throwing, so nothing is reported.
            // Otherwise the failure goes to the context's exception handler.
            val reason = invokeSafely(block, element, null) ?: return
            handleCoroutineException(context, reason)
        }

        @JvmStatic
        fun <E> invokeSafely(block: (E) -> Unit, element: E, reason: UndeliveredElementException?): UndeliveredElementException? {
            try {
                block(element)
            } catch (e: Throwable) {
                // If an earlier failure is already being carried, the new throwable is attached to
                // it as suppressed, unless it is that failure's own cause. This lets several
                // handler calls fold into one exception.
                if (reason != null && reason.cause !== e) {
                    reason.addSuppressed(e)
                    return reason
                }
                // If there is no earlier failure, or the same throwable came back, a new exception
                // names the element and wraps the throwable.
                return UndeliveredElementException("Exception in undelivered element handler for $element", e)
            }
            return reason
        }

        /**
         * Returns PERMISSION_GRANTED, PERMISSION_DENIED, or -2 when the permission is held but its
         * app op is not allowed.
         */
        @JvmStatic
        fun checkOpPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            if (context.checkPermission(permission, myPid, myUid) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }
            // A permission with no app op is decided by the plain permission check alone.
            val op = AppOpsManager.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED
            if (packageName == null) {
                // If the context has no package name, the first package of this uid is used. A uid
                // with no packages is denied.
                val packages = context.packageManager.getPackagesForUid(myUid)
                if (packages == null || packages.isEmpty()) {
                    return PackageManager.PERMISSION_DENIED
                }
                packageName = packages[0]
            }
            val mode: Int
            if (android.os.Process.myUid() == myUid && Objects.equals(context.packageName, packageName)) {
                // On API 29 and above, the op is checked for the calling uid. Only if that is
                // allowed is it checked again for this process's uid, under the package from
                // l0.f_2.a. Older releases note a proxy op instead.
                mode = if (Build.VERSION.SDK_INT >= 29) {
                    val appOps = context.getSystemService(AppOpsManager::class.java)
                    val callingUid = Binder.getCallingUid()
                    var checkOp = appOps?.checkOpNoThrow(op, callingUid, packageName) ?: AppOpsManager.MODE_IGNORED
                    if (checkOp == AppOpsManager.MODE_ALLOWED) {
                        val opPackageName = l0.f_2.a(context)
                        checkOp = appOps?.checkOpNoThrow(op, myUid, opPackageName) ?: AppOpsManager.MODE_IGNORED
                    }
                    checkOp
                } else {
                    context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                }
            } else {
                mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
            }
            if (mode != AppOpsManager.MODE_ALLOWED) {
                // denied by the app op
                return -2
            }
            return PackageManager.PERMISSION_GRANTED
        }

        /**
         * Orders numbers normally and treats 0.0 and -0.0 as equal. NaN sorts below every other
         * value: this=NaN with other=1.0 falls through to -1, and two NaNs compare as 0.
         */
        @JvmStatic
        fun Double.compareDoubles(other: Double): Int {
            if (this < other) {
                return -1
            } else if (this > other) {
                return 1
            } else if (this == other) {
                return 0
            } else if (!other.isNaN()) {
                return -1
            } else if (!this.isNaN()) {
                return 1
            }
            return 0
        }

        @JvmStatic
        fun w3.w.toDto(): w3.n_2 {
            return w3.n_2(this.a, this.t)
        }

        @JvmStatic
        fun SerialDescriptor.getSerialClass(): KClass<*>? {
            return capturedKClass
        }

        /**
         * Joins the two ids into the console path for the app's performance page. Neither id is
         * encoded or checked.
         */
        @JvmStatic
        fun firebaseConsoleUrl(projectId: String, appId: String): String =
            "https://console.firebase.google.com/project/" + projectId +
                "/performance/app/android:" + appId

        @JvmStatic
        fun <U, T : U> runWithTimeoutInternal(coroutine: TimeoutCoroutine<U, T>, block: suspend CoroutineScope.() -> T): Any? {
            // schedule the timeout and dispose it once the coroutine completes
            val handle = coroutine.uCont.context.delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
            // Disposing the timer handle on completion stops a finished block from later being
            // cancelled by its own timeout.
            coroutine.disposeOnCompletion(handle)
            val result: Any? = try {
                // The block runs undispatched on the current thread, with the TimeoutCoroutine as
                // both receiver and completion. A synchronous throw becomes an exceptional state
                // instead of escaping.
                block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }
            // A block that suspended finishes later through the TimeoutCoroutine, so the caller
            // gets the suspension marker now.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = coroutine.makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is CompletedExceptionally) {
                val cause = state.cause
                // only this coroutine's own timeout is swallowed
                if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
                    throw cause
                }
                // When the recorded cause is this call's own timeout, the block's own exception is
                // rethrown if it returned one. Otherwise the block's plain result is returned.
                if (result is CompletedExceptionally) {
                    throw result.cause
                }
                return result
            }
            return state.unboxState()
        }

        @JvmStatic
        suspend fun <T> withTimeout(timeoutMillis: Long, block: suspend CoroutineScope.() -> T): T {
            // A non-positive timeout fails before the block is started.
            if (timeoutMillis <= 0L) throw TimeoutCancellationException("Timed out immediately")
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                runWithTimeoutInternal(TimeoutCoroutine<T, T>(timeoutMillis, uCont), block)
            }
        }

        @JvmStatic
        suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
            if (timeMillis <= 0L) return null
            // This is kept outside the lambda so the catch can tell this call's timeout apart from
            // an outer one, which is rethrown.
            var coroutine: TimeoutCoroutine<T?, T?>? = null
            try {
                return suspendCoroutineUninterceptedOrReturn { uCont ->
                    val timeoutCoroutine = TimeoutCoroutine<T?, T?>(timeMillis, uCont)
                    coroutine = timeoutCoroutine
                    runWithTimeoutInternal(timeoutCoroutine, block)
                }
            } catch (e: TimeoutCancellationException) {
                if (e.coroutine !== coroutine) throw e
                return null
            }
        }
    }

    /**
     * kind 0 reads V() and narrows it with toInt, kind 1 returns zzf(), and every other kind
     * returns zzc(). y0_2.a is read first in each branch.
     */
    override fun zza(): Any {
        return when (kind) {
            0 -> {
                y0_2.a
                kc_2.b.get().V().toInt()
            }
            1 -> {
                y0_2.a
                vd_2.b.get().zzf()
            }
            else -> {
                y0_2.a
                (zc_2.b.a.a as ad_2).zzc()
            }
        }
    }
}
