// Emarsys SDK stand-in: the SDK's component container (its R8 name), keeping in memory what the SDK is given.
package jc

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.UUID
import app.features.FeatureRegistry
import ja.ConfigInternal
import ja.PushInternal
import la.a_2
import oc.MobileEngageInternal
import threading.HandlerHolder
import xd.PredictInternal

class b_2(@JvmField val application: Application) {
    var applicationCode: String? = null
    var merchantId: String? = null
    var contactFieldId: Int? = null
    var contactFieldValue: String? = null
    var predictContact: String? = null
    var pushToken: String? = null
    val trackedEvents = ArrayList<String>()
    val itemViews = ArrayList<PredictInternal.ItemView>()
    var cart: List<String> = emptyList()
    val purchases = LinkedHashMap<String, List<String>>()
    val prices = HashMap<String, Double>()

    /** The configuration calls. */
    @JvmField
    val n_3 = ConfigInternal(this)

    /** The core handler, whose thread runs the proxied calls. */
    @JvmField
    val b_4: HandlerHolder = HandlerHolder.create()

    /** Predict, and its logging variant for when Predict is off. */
    @JvmField
    val s_3 = PredictInternal(this, false)

    @JvmField
    val t = PredictInternal(this, true)

    /** Mobile Engage, and its logging variant for when Mobile Engage is off. */
    @JvmField
    val mobileEngageInternal = MobileEngageInternal(this, false)

    @JvmField
    val loggingMobileEngageInternal = MobileEngageInternal(this, true)

    /** Mobile Engage's calls, and their logging variant for when it is off, as a config getter names them. */
    val mobileEngageConfig get() = mobileEngageInternal
    val fallbackConfig get() = loggingMobileEngageInternal

    @JvmField
    val pushInternal = PushInternal(this)

    /** Push's logging variant. */
    val loggingPushInternal = ja.LoggingPushInternal()

    /** The push clients the push facade picks between: the logging one and the working one. */
    fun sandboxClient(): app.payments.PaymentClient = loggingPushInternal

    fun productionClient(): app.payments.PaymentClient = pushInternal

    /** Presents in-app messages. */
    @JvmField
    val overlayPresenter = kd.InAppPresenter(this)

    @JvmField
    val internalLogger = reporting.ErrorReporter.InternalLogger()

    private var currentActivity = WeakReference<Activity>(null)
    private val sessionId = UUID.randomUUID().toString()

    /** The activity in front, followed through the application's lifecycle callbacks. */
    val lazyCurrentActivity: Lazy<Activity?> = object : Lazy<Activity?> {
        override val value get() = currentActivity.get()

        override fun isInitialized() = true
    }

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
                activityActionRegistry.run(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity.get() === activity) currentActivity = WeakReference(null)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The actions waiting for an activity in front, run when one resumes. */
    @JvmField
    val activityActionRegistry = lifecycle.ActivityActionRegistry(this)

    val handlerHolder: HandlerHolder get() = b_4

    val timestampProvider = timestamp.TimestampProvider()

    /** The container under the name the response-handler setup reads, with the SDK's further parts. */
    val dependencyContainer by lazy { di.DependencyContainer(this) }

    /** The container's parts as the in-app push task asks for them. */
    fun overlayPresenter() = overlayPresenter

    fun timestampProvider() = timestampProvider

    fun currentActivityProvider(): java.util.function.Supplier<Activity?> = java.util.function.Supplier { lazyCurrentActivity.value }

    fun activityActionRegistry() = activityActionRegistry

    fun fileDownloader() = util.ContentReader

    /** The SDK's key: the application code. */
    fun sdkKey() = applicationCode

    /** The session: one id per setup of the SDK. */
    fun sdkSession() = sessionId

    /** The device's id: the hardware id. */
    fun sdkUuid() = n_3.b()

    /** How many times the device's push settings were published (no server here: publishing only counts). */
    var publishCount = 0

    private val publisher = push.Publisher { callback ->
        publishCount++
        callback?.onCompleted(null, null)
    }

    val lazyPublisher: Lazy<push.Publisher> = lazyOf(publisher)

    fun defaultPublisher() = publisher

    /** Mobile Engage is on while an application code is set, Predict while a merchant id is. */
    fun applyFeatures() {
        if (applicationCode != null) FeatureRegistry.enable(a_2.MOBILE_ENGAGE) else FeatureRegistry.disable(a_2.MOBILE_ENGAGE)
        if (merchantId != null) FeatureRegistry.enable(a_2.PREDICT) else FeatureRegistry.disable(a_2.PREDICT)
    }
}
