package com.solraren.flutter.infrastructure.core.states

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

internal class AppInfoProvider {

    companion object {

        /**
         * Key for app package name
         */
        private const val KEY_PACKAGE_NAME = "packageName"

        /**
         * Key for application version.
         */
        private const val KEY_VERSION = "version"

        /**
         * Key for application version code.
         */
        private const val KEY_BUILD_NUMBER = "buildNumber"

        /**
         * longVersionCode only exists from API 28 (P); older devices only offer the int
         * versionCode, widened here so both paths return a Long.
         */
        private fun getLongVersionCode(info: PackageInfo): Long =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                info.versionCode.toLong()
            }

        /**
         * Retrieve Application Info
         */
        fun get(context: Context): Map<String, Any> {
            // Looks up the running app's own package with no extra flags. A null versionName
            // becomes an empty string, and the build number is stored as text.
            val packageManager = context.packageManager
            val packageName = context.packageName

            // Fetch package info
            val packageInfo = packageManager.getPackageInfo(packageName, 0)

            // Extracting required package information
            val versionName = packageInfo.versionName

            // Create and populate the appInfo map
            val appInfo = mapOf(
                KEY_PACKAGE_NAME to packageName,
                KEY_VERSION to (versionName ?: ""),
                KEY_BUILD_NUMBER to getLongVersionCode(packageInfo).toString(),
            )
            return appInfo
        }
    }
}
