package executors

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** The executor that runs on a context's main thread (ContextCompat.getMainExecutor), under the names the handlers call. */
object ContextExecutors {
    @JvmStatic
    fun fromContext(context: Context?): Executor =
        if (context != null) ContextCompat.getMainExecutor(context) else Executor { Handler(Looper.getMainLooper()).post(it) }

    @JvmStatic
    fun of(context: Context?): Executor = fromContext(context)
}
