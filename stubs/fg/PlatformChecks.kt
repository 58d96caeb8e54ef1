// Stand-in for Play services' platform version check (renamed).
package fg

import android.os.Build

object PlatformChecks {
    @JvmStatic
    fun requiresApi30(): Boolean = Build.VERSION.SDK_INT >= 30
}
