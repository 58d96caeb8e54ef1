package app.reporting

/** Crashlytics under the name firebase_crashlytics' log handler (app/worker2/BackgroundTask kind 0) uses. */
typealias Reporter = crashlog.CrashLog
