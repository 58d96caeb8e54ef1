package app.session

import io.heap.core.common.proto.CommonProtos.ApplicationInfo

/** The application as the last recorded run saw it, when its version has changed since. */
data class AppInfo(val previousApplicationInfo: ApplicationInfo?)
