package activities

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks the user for permissions on an activity (androidx.core's, served); the result comes to the activity. */
object ActivityHelper {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
