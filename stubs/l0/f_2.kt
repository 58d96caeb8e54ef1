// Stand-in for androidx.core's app-ops helper (R8 name): the package name app ops are checked under.
package l0

import android.content.Context

object f_2 {
    @JvmStatic
    fun a(context: Context): String = context.opPackageName
}
