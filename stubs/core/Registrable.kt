// Stand-in for Crashlytics' stack trace trimming strategy (renamed).
package core

interface Registrable {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
