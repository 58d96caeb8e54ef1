package contexts

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** A context's main executor and permission check (androidx.core's, served). */
object ContextHelper {
    @JvmStatic
    fun mainExecutor(context: Context?): Executor = ContextCompat.getMainExecutor(context!!)

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
