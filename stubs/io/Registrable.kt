// Stand-in for Crashlytics' stack trace trimming strategy (renamed).
package io

interface Registrable {
    fun dedupeStackTrace(alwaysAdd: Array<StackTraceElement>): Array<StackTraceElement>
}
