package app.notification

import app.pageview.SourceInfo

/** The source library name, as the notification source logs it. */
val SourceInfo.library: String get() = name
