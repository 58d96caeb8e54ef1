package app.integration

import java.util.Date

/** Hears about the pageviews this SDK tracks. */
interface PageviewEventListener {
    fun onTrackHeapPageview(subjectName: String?, timestamp: Date)

    fun flushDeferredPageview()

    fun sendPageview(subjectName: String?, timestamp: Date) = onTrackHeapPageview(subjectName, timestamp)
}
