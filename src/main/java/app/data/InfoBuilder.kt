/*
 * Builds the protobuf descriptions of the host app, the device and the SDK library. The app and
 * device descriptions are built once, when the instance is constructed. sessionInfo,
 * getTrackingInfo and sdkInfo each build a new, equal LibraryInfo on every call.
 */
package app.data

import android.content.Context
import android.os.Build
import io.heap.core.common.proto.CommonProtos.ApplicationInfo
import io.heap.core.common.proto.CommonProtos.DeviceInfo
import io.heap.core.common.proto.CommonProtos.LibraryInfo

/**
 * Describes the SDK, the host application and the device for the messages the SDK sends.
 */
class InfoBuilder(context: Context) {
    val applicationInfo: ApplicationInfo = run {
        val packageName = context.packageName
        val builder = ApplicationInfo.newBuilder().setAppId(packageName)
        builder.appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // A failed package lookup is swallowed here. The version fields stay unset, but the app id
        // and name are still set.
        runCatching {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            // Protobuf setters reject null, so a missing versionName becomes an empty string.
            builder.appVersion = packageInfo.versionName ?: ""
            builder.appVersionCode = packageInfo.longVersionCode.toString()
        }
        builder.build()
    }

    /**
     * Build.MODEL and Build.VERSION.RELEASE fall back to empty strings because the proto setters
     * reject null.
     */
    val deviceInfo: DeviceInfo = DeviceInfo.newBuilder()
        .setModel(Build.MODEL ?: "")
        .setPlatform("Android")
        .setPlatformVersion(Build.VERSION.RELEASE ?: "")
        .build()

    /** The SDK's own library info, sent with user messages. */
    val sessionInfo: LibraryInfo get() = buildLibraryInfo()

    fun buildLibraryInfo(): LibraryInfo = LibraryInfo.newBuilder()
        .setName(LIBRARY_NAME)
        .setVersion(LIBRARY_VERSION)
        .setPlatform("Android ${Build.VERSION.RELEASE}")
        .build()

    fun getTrackingInfo(): LibraryInfo = buildLibraryInfo()

    fun sdkInfo(): LibraryInfo = buildLibraryInfo()

    companion object {
        const val LIBRARY_NAME = "android_core"
        const val LIBRARY_VERSION = "0.8.8"
    }
}
