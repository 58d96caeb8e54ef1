package app.callbacks

/** Crashlytics' analytics proxy: the breadcrumb handlers registered before the analytics connector came, then its event receiver and logger. */
class AnalyticsProxy {
    @JvmField val handlers = ArrayList<Any?>()
    @JvmField var eventReceiver: Any? = null
    @JvmField var eventLogger: Any? = null
}
