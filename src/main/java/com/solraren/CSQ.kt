/*
 * Static facade that forwards each call to the Solraren SDK, to Heap product analytics, or to
 * both. When a call uses both, the Solraren step runs first. The Heap step then runs inside a try
 * block that rethrows ThreadDeath and sends other throwables to ErrorReporter, so a Heap failure
 * never undoes the Solraren step. Several Heap steps are skipped while ErrorReporter.disabled is
 * set. start and configureProductAnalytics catch every throwable and log a warning instead.
 */
package com.solraren

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.PushNotifications
import com.solraren.android.Solraren
import com.solraren.android.api.CsWebViewManager
import com.solraren.android.error.analysis.ErrorAnalysis
import com.solraren.android.internal.core.telemetry.Telemetry
import com.solraren.api.model.CustomVar
import com.solraren.api.model.Debug
import com.solraren.api.model.Metadata
import com.solraren.api.model.NetworkMetric
import com.solraren.api.model.ProductAnalyticsOptions
import com.solraren.api.model.Transaction
import com.solraren.flutter.R
import com.solraren.internal.CsqWebViewApiImpl
import com.solraren.internal.TrackingConsent
import app.solraren.IntegrationInitializer
import app.solraren.IntegrationState
import autocapture.ViewAutocapture
import bridge.HeapBridge
import errors.ErrorReporter
import io.heap.core.Heap
import java.util.Date
import logging.Logger
import outcome.Applied
import outcome.Failed
import outcome.Skipped

/**
 * Static entry points to the features of the SDK.
 */
object CSQ {
    /**
     * Shared instances that Java callers read as static fields.
     */
    @JvmField
    val metadata = Metadata()

    @JvmField
    val debug = Debug()

    /**
     * Both overloads pass the key and value straight to Solraren.send. Heap is not involved.
     */
    @JvmStatic
    public fun addDynamicVar(key: String, value: String) = Solraren.send(key, value)

    @JvmStatic
    public fun addDynamicVar(key: String, value: Long) = Solraren.send(key, value)

    @JvmStatic
    public fun unmask(type: Class<*>) = Solraren.unMask(type)

    @JvmStatic
    public fun mask(type: Class<*>) = Solraren.mask(type)

    /**
     * Configures Heap from the options, then optionally registers view and push-notification
     * autocapture. It then registers an integration whose two flags are the negated
     * forward-disable options, and records the options as telemetry. The first throwable skips
     * every later step and is logged as a warning.
     */
    @JvmStatic
    @JvmOverloads
    fun configureProductAnalytics(
        context: Context,
        envId: String,
        options: ProductAnalyticsOptions = ProductAnalyticsOptions()
    ) {
        try {
            Logger.log(6, null, "CSQ is configuring Product Analytics with options $options.", null)
            HeapBridge.configure(envId, options.toHeapOptions())
            if (options.enableViewAutocapture) {
                val source = ViewAutocapture.instance
                Logger.log(6, null, "Attempting to register ${ViewAutocapture.source.name}.", null)
                Heap.addSource(source, false)
            }
            if (options.enablePushNotificationAutocapture) {
                PushNotifications.startCapturingPushNotifications(
                    options.enablePushNotificationTitleAutocapture,
                    options.enablePushNotificationBodyAutocapture
                )
            }
            // The application context is passed, so the integration does not hold the caller's
            // Activity.
            IntegrationState.register(
                IntegrationInitializer(
                    trackPageviews = !options.disableScreenviewForwardToDXA,
                    trackScreenViews = !options.disableScreenviewForwardToPA,
                    context = context.applicationContext
                )
            )
            Telemetry.collect(
                key = "product_analytics_configuration",
                entry = options.toMap()
            )
        } catch (e: Throwable) {
            Logger.logWarning("CSQ SDK failed to configure Product Analytics", 2, null, e)
        }
    }

    /**
     * The plain Heap calls in this object have no try block, so their exceptions reach the caller.
     */
    @JvmStatic
    fun addUserProperties(properties: Map<String, Any>) {
        Heap.addUserProperties(properties)
    }

    @JvmStatic
    fun addEventProperties(properties: Map<String, Any>) {
        Heap.addEventProperties(properties)
    }

    @JvmStatic
    fun clearEventProperties() {
        Heap.clearEventProperties()
    }

    @JvmStatic
    fun identify(identity: String) {
        Heap.identify(identity)
    }

    @JvmStatic
    fun maskTexts(enabled: Boolean) {
        // The TextView mask in Solraren stays applied even if the Heap redaction call below
        // fails.
        if (enabled) mask(TextView::class.java)
        else unmask(TextView::class.java)
        // ThreadDeath is rethrown so a stopping thread still stops. Every other throwable goes to
        // ErrorReporter.
        try {
            HeapBridge.setRedactText(enabled)
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    @JvmStatic
    fun optIn(context: Context) {
        // Consent is stored first, then Solraren opts in. Heap starts recording with the current
        // time only when ErrorReporter is enabled and a Heap API instance exists.
        TrackingConsent.getInstance(context).isOptedIn = true
        Solraren.optIn()
        try {
            if (!ErrorReporter.disabled.get()) {
                Heap.heapApi?.startRecording(Date())
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    @JvmStatic
    fun optOut() {
        // Without a context the instance may be null, and then no consent is stored. The
        // Solraren and Heap calls still run.
        TrackingConsent.getInstance()?.isOptedIn = false
        Solraren.optOut()
        try {
            if (!ErrorReporter.disabled.get()) {
                Heap.heapApi?.stopRecording(Date())
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Changes no consent. Solraren stops tracking, and Heap pauses recording with the current time
     * under the same guard as optIn.
     */
    @JvmStatic
    fun pauseTracking() {
        Solraren.stopTracking()
        try {
            if (!ErrorReporter.disabled.get()) {
                Heap.heapApi?.pauseRecording(Date())
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    @JvmStatic
    fun removeEventProperty(name: String) {
        Heap.removeEventProperty(name)
    }

    @JvmStatic
    fun resetIdentity() {
        Heap.resetIdentity()
    }

    /**
     * Unlike pauseTracking, the Heap call has no guard and no timestamp, so a Heap failure reaches
     * the caller after Solraren has already stopped.
     */
    @JvmStatic
    fun stop() {
        Solraren.stopTracking()
        Heap.stopRecording()
    }

    @JvmStatic
    public fun excludeFromExposureMetric(view: View) = Solraren.excludeFromExposureMetric(view)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(event: String, properties: Map<String, Any> = emptyMap()) {
        Heap.track(event, properties)
    }

    /**
     * Solraren always excludes the view. The Heap ignore tag is set to true only while
     * ErrorReporter is enabled, and a failure while tagging is reported, not thrown.
     */
    @JvmStatic
    public fun ignoreInteractions(view: View) {
        Solraren.doNotTrack(view)
        try {
            if (ErrorReporter.disabled.get()) {
                Skipped.code
                return
            }
            view.setTag(R.id.heapIgnoreInteractions, true)
            Applied.code
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            Failed.code
        }
    }

    @JvmStatic
    public fun mask(view: View) {
        Solraren.mask(view)
        try {
            // As in ignoreInteractions, the Solraren mask is applied even when the Heap tag
            // is skipped.
            if (ErrorReporter.disabled.get()) {
                Skipped.code
                return
            }
            // unmask writes false to this same tag to undo it.
            view.setTag(R.id.heapRedactText, true)
            Applied.code
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            Failed.code
        }
    }

    @JvmStatic
    public fun maskMenuItem(menuItemId: Int) = Solraren.maskMenuItem(menuItemId)

    @JvmStatic
    public fun registerWebView(webView: WebView) {
        // The interface is backed by CsqWebViewApiImpl, and unregisterWebView removes it.
        CsWebViewManager.injectEventTrackingInterface(webView, CsqWebViewApiImpl)
    }

    /**
     * Undoes pauseTracking: Solraren resumes, and Heap resumes recording with the current time
     * under the same guard.
     */
    @JvmStatic
    public fun resumeTracking() {
        Solraren.resumeTracking()
        try {
            if (!ErrorReporter.disabled.get()) {
                Heap.heapApi?.resumeRecording(Date())
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    @JvmStatic
    public fun sendUserIdentifier(identifier: String) {
        Solraren.sendUserIdentifier(identifier)
    }

    @JvmStatic
    public fun setDefaultMasking(set: Boolean) {
        // The same flag goes to both SDKs, and only the Heap step is guarded.
        Solraren.setDefaultMasking(set)
        try {
            HeapBridge.setRedactText(set)
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    @JvmStatic
    public fun setUrlMaskingPatterns(patterns: List<String>) {
        ErrorAnalysis.setUrlMaskingPatterns(patterns)
    }

    /**
     * The outer catch keeps start from throwing. The inner catch reports a Heap attach failure on
     * its own, so Solraren startup is not treated as failed.
     */
    @JvmStatic
    public fun start(context: Context) {
        try {
            Telemetry.collect("csq_version", "1.5.0")
            Logger.logMessage(6, "CSQ 1.5.0 is attempting to start Digital eXperience Analytics.", null)
            Solraren.start(context)
            Logger.logMessage(6, "CSQ 1.5.0 is attempting to start Product Analytics.", null)
            // The stored opt-in flag is read only after Solraren has started, and it is passed to
            // HeapBridge along with the context.
            val optedIn = TrackingConsent.getInstance(context).isOptedIn
            try {
                HeapBridge.attachContextIfDelayed(context, optedIn)
            } catch (death: ThreadDeath) {
                throw death
            } catch (e: Throwable) {
                ErrorReporter.report(e)
            }
        } catch (e: Throwable) {
            Logger.logWarning("CSQ SDK failed to start", 2, null, e)
        }
    }

    /**
     * Each CustomVar is converted to its legacy form and sent with the name as an array. By
     * default the array is empty.
     */
    @JvmStatic
    @JvmOverloads
    public fun trackScreenview(name: String, customVars: List<CustomVar> = emptyList()) =
        Solraren.send(name, customVars.map(CustomVar::toLegacy).toTypedArray())

    @JvmStatic
    public fun trackMotionEvent(motionEvent: MotionEvent) = Solraren.consumeEvent(motionEvent)

    /**
     * The metric stops and sends itself. Solraren is not called here.
     */
    @JvmStatic
    public fun trackNetworkMetric(networkMetric: NetworkMetric) = networkMetric.stopAndSend()

    @JvmStatic
    public fun trackTransaction(transaction: Transaction) = Solraren.send(transaction.toLegacy())

    @JvmStatic
    public fun triggerReplayForCurrentScreen(name: String) =
        Solraren.triggerReplayForCurrentScreen(name)

    @JvmStatic
    public fun triggerReplayForCurrentSession(name: String) =
        Solraren.triggerReplayForCurrentSession(name)

    @JvmStatic
    public fun triggerSurvey(name: String) = Solraren.triggerSurvey(name)

    /**
     * Unlike mask, the tag is cleared with no disabled check and no try block, so a failure here
     * reaches the caller.
     */
    @JvmStatic
    public fun unmask(view: View) {
        Solraren.unMask(view)
        view.setTag(R.id.heapRedactText, false)
    }

    @JvmStatic
    public fun unmaskMenuItem(menuItemId: Int) =
        Solraren.unMaskMenuItem(menuItemId)

    @JvmStatic
    public fun unregisterWebView(webView: WebView) {
        CsWebViewManager.removeEventTrackingInterface(webView)
    }
}
