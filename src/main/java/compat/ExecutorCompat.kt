package compat

import android.content.Context
import java.util.concurrent.Executor

/** ContextCompat.getMainExecutor under the name video/o_2 uses. */
object ExecutorCompat {
    @JvmStatic
    fun mainExecutor(context: Context?): Executor = executors.ContextExecutors.fromContext(context)
}
