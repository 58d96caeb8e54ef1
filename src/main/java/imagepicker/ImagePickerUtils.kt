package imagepicker

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.MediaStore

object ImagePickerUtils {
    /** How many items a multiple pick may return: the limit Dart gave, else as many as the photo picker allows. */
    @JvmStatic
    fun getLimitFromOption(options: ImagePickerMessages.GeoLocationData): Int =
        options.limit?.toInt()?.takeIf { it > 1 }
            ?: if (android.os.Build.VERSION.SDK_INT >= 33) MediaStore.getPickImagesMaxLimit() else Int.MAX_VALUE

    /** The camera permission must be asked for only when the app itself declares it. */
    @JvmStatic
    fun needRequestCameraPermission(activity: Activity): Boolean = try {
        activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(Manifest.permission.CAMERA) == true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
