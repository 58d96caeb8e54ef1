/*
 * Supplies three preset providers whose zza result depends on an integer. It also offers static
 * helpers for argument checks, suspend invocation that keeps an earlier error as suppressed, HTTPS
 * connection setup and task completion. Branches 1 and 2 read from the object returned by
 * kc_2.b.get(), while any other value uses yd_2.b.get().
 */
package helpers

import android.webkit.URLUtil
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.yd_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.android.gms.common.internal.ApiExceptionUtil
import kotlinx.coroutines.flow.FlowCollector
import invocation.Invocations.Invoker
import network.RequestModel
import app.core.support.Config
import support.Provider2
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

class GenericHelper(@JvmField val invoker: Int) : Provider2 {

    override fun zza(): Any? {
        // Value 1 returns the zzN result as is, value 2 converts the zzq result with toInt, and
        // any other value, including 3, returns zzc.
        return when (invoker) {
            1    -> {
                // Reading the flag list makes sure the flag registry is initialized first.
                val appConfig = Config.flags
                val firebaseModule = kc_2.b
                val crashReporter = firebaseModule.get()
                crashReporter.zzN()
            }

            2    -> {
                val appConfig = Config.flags
                val firebaseModule = kc_2.b
                val crashReporter = firebaseModule.get()
                val byteArrayParams = crashReporter.zzq()
                byteArrayParams.toInt()
            }

            else -> {
                val appConfig = Config.flags
                val measurementClientProvider = yd_2.b
                val crashReporter = measurementClientProvider.get()
                crashReporter.zzc()
            }
        }
    }

    companion object {
        @JvmField
        val MEASUREMENT_FLAG = GenericHelper(1)

        @JvmField
        val MEASUREMENT_INT_FLAG = GenericHelper(2)

        @JvmField
        val SERVICE_FLAG = GenericHelper(3)

        /**
         * Runs the invoker with the collector and the earlier throwable. If it throws, the earlier
         * throwable is attached to the new one as suppressed and the new one is rethrown. The
         * identity check is needed because addSuppressed rejects an exception suppressing itself.
         */
        @JvmStatic
        suspend fun runSuspendCatching(
            continuation: FlowCollector<Any?>,
            invoker: Invoker,
            invocationApp: Throwable?
        ) {
            try {
                invoker.invoke(continuation, invocationApp)
            } catch (e: Throwable) {
                if (invocationApp != null && invocationApp !== e) {
                    e.addSuppressed(invocationApp)
                }
                throw e
            }
        }

        /**
         * A null list fails with the default message because null is passed on; a null element
         * fails with message, or with the default if message is null.
         */
        @JvmStatic
        public fun checkNotNullElements(message: String?, list: List<*>?) {
            checkNotNull(list, null)
            list?.forEach { element ->
                checkNotNull(element, message)
            }
        }

        @JvmStatic
        public fun checkNotNull(value: Any?, message: String?) {
            value ?: throw IllegalArgumentException(message ?: "Argument must not be null!")
        }

        /**
         * A null list gets the default message, while an empty list throws with message as given,
         * even when it is null.
         */
        @JvmStatic
        public fun isNotEmpty(message: String?, sequence: List<*>?) {
            checkNotNull(sequence, null)
            if (sequence?.size == 0) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        public fun <T : Any> arrayIterator(array: Array<out T>): Iterator<T> = array.iterator()

        @JvmStatic
        public fun openHttpsConnection(requestModel: RequestModel): HttpsURLConnection {
            val connection: HttpsURLConnection
            val url = requestModel.requestUrl
            // The check runs on the URL text, so an http address, for example, throws with HTTP in
            // the message; https addresses are opened through FirebasePerfUrlConnection.instrument
            // and cast to HttpsURLConnection.
            if (URLUtil.isHttpsUrl(url.toString())) connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
            else throw IllegalArgumentException("Expected HTTPS request model, but got: " + url.protocol.uppercase(Locale.getDefault()))
            return connection
        }

        @JvmStatic
        public fun <T> completeTask(
            status: Status,
            finishResult: T,
            outTask: TaskCompletionSource<T>,
        ) {
            // A status code of zero or less completes the task with the result. Any positive value
            // fails it with the exception built from the status.
            if (status.statusCode <= 0) outTask.setResult(finishResult)
            else outTask.setException(ApiExceptionUtil.fromStatus(status))
        }

    }
}
