package n0

import android.content.Context
import androidx.core.content.ContextCompat

/** A permission check on a context (androidx.core's, served): 0 when granted. */
object Permissions {
    @JvmStatic
    fun check(context: Context?, permission: String): Int = ContextCompat.checkSelfPermission(context!!, permission)
}
