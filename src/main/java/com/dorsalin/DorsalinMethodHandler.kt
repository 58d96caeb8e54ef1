/*
 * Routes each Flutter method-channel call by name to a zero-argument function, runs it, and turns
 * any RuntimeException into a Dart error. Most methods get a deferred function whose return value
 * is sent back as success. flushData, registerSegmentationDataCallback and getSegments instead get
 * functions that hold the Result and answer it themselves. The companion's static functions do
 * each method's SDK work from the map or scalar argument Dart sent. Registered segmentation
 * callbacks stay in a per-handler map keyed by instance id, so that unregistering can hand the
 * same callback object back to the SDK.
 */
package com.dorsalin

import android.content.Context
import com.dorsalin.data.FlutterSegmentationDataCallback
import com.dorsalin.sdk.Dorsalin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Answers the Dorsalin plugin's method channel. Each call becomes a deferred SDK call (the lambda
 * classes of this package) that is run at once; its value, or the error it throws, answers Dart.
 * The result kinds hold Dart's Result and answer it themselves.
 */
class DorsalinMethodHandler(private val context: Context, private val channel: MethodChannel) :
    MethodChannel.MethodCallHandler {
    /**
     * An entry is added on each registration and stays until unregisterSegmentationDataCallback
     * removes it by the id Dart was given.
     */
    private val segmentationCallbacks = LinkedHashMap<String, FlutterSegmentationDataCallback>()
    /**
     * This number only grows, so two registrations for the same category still get distinct ids.
     */
    private var nextCallbackNumber = 1

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments
        // The deferred branch wraps the call so that success is sent only after the SDK call has
        // returned without throwing.
        val answered: () -> Any? = when (call.method) {
            "flushData" -> ResultHandlerCall(this, result, 0)
            "registerSegmentationDataCallback" -> ResultPairHandlerCall(this, args, result, 0)
            "getSegments" -> ResultPairHandlerCall(this, args, result, 1)
            else -> {
                // An unknown method name answers notImplemented and returns before anything runs.
                val deferred = deferredCall(call.method, args) ?: return result.notImplemented();
                { result.success(deferred()) }
            }
        }
        // Only RuntimeException is caught, which includes a failed cast of a Dart argument. Dart
        // then gets an error with the exception's message and no details.
        try {
            answered()
        } catch (e: RuntimeException) {
            result.error(ERROR_CODE, e.message, null)
        }
    }

    /**
     * Null tells onMethodCall that the name has no handler. For example, "foo" falls through to
     * notImplemented.
     */
    private fun deferredCall(method: String, args: Any?): (() -> Any?)? = when (method) {
        "configure" -> DeferredHandlerCall(this, args, 0)
        "trackSessionStart" -> DeferredHandlerCall(this, args, 1)
        "isConfigured" -> DeferredQueryHandlerCall(this, args, 0)
        "getCustomerCookie" -> DeferredQueryHandlerCall(this, args, 1)
        "getFlushMode" -> DeferredStatusHandlerCall(this, args, 0)
        "getLogLevel" -> DeferredStatusHandlerCall(this, args, 1)
        "setFlushMode" -> DeferredValueHandlerCall(this, args, 0)
        "setLogLevel" -> DeferredValueHandlerCall(this, args, 1)
        "trackEvent" -> ValueHandlerCall(this, args, 0)
        "trackSessionEnd" -> ValueHandlerCall(this, args, 1)
        "getFlushPeriod" -> ValueQueryHandlerCall(this, args, 0)
        "setFlushPeriod" -> ValueQueryHandlerCall(this, args, 1)
        "setDefaultProperties" -> TwoWayHandlerCall(this, args, 0)
        "getDefaultProperties" -> TwoWayHandlerCall(this, args, 1)
        "unregisterSegmentationDataCallback" -> ResultHandlerCall(this, args, 1)
        "identifyCustomer" -> { { MapArgHandlerCall().invoke(args) } }
        "anonymize" -> NoArgHandlerCall()
        else -> null
    }

    companion object {
        /**
         * Every error this handler sends to Dart carries this code.
         */
        const val ERROR_CODE = "DorsalinPlugin"

        /**
         * A null argument becomes an empty map. A non-map argument throws ClassCastException,
         * which onMethodCall reports to Dart as an error.
         */
        @Suppress("UNCHECKED_CAST")
        private fun Any?.asMap(): Map<String, Any?> = (this as Map<String, Any?>?).orEmpty()

        private fun trackSessionEvent(eventType: String, argument: Any?) {
            Dorsalin.trackEvent(eventType, mapOfNotNull("timestamp", argument))
        }

        /**
         * With a null timestamp the event carries no properties at all. With 1700 it carries
         * {timestamp: 1700}.
         */
        private fun mapOfNotNull(key: String, value: Any?): Map<String, Any?> = if (value == null) emptyMap() else mapOf(key to value)

        /** configure: {projectToken}. */
        @JvmStatic
        fun runDeferredPrimary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            // If projectToken is missing, the cast to String throws and Dart gets an error instead
            // of null.
            Dorsalin.configure(handler.context, argument.asMap()["projectToken"] as String)
            return null
        }

        /** trackSessionStart: the start's timestamp, or null. */
        @JvmStatic
        fun runDeferredSecondary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            trackSessionEvent("session_start", argument)
            return null
        }

        @JvmStatic
        fun runDeferredQueryPrimary(handler: DorsalinMethodHandler, argument: Any?): Any? = Dorsalin.isConfigured

        @JvmStatic
        fun runDeferredQuerySecondary(handler: DorsalinMethodHandler, argument: Any?): Any? = Dorsalin.customerCookie

        /**
         * toDartName lowercases the SDK constant's name and camel-cases it, so APP_CLOSE answers
         * "appClose".
         */
        @JvmStatic
        fun runDeferredStatusPrimary(handler: DorsalinMethodHandler, argument: Any?): Any? = Dorsalin.flushMode.toDartName()

        @JvmStatic
        fun runDeferredStatusSecondary(handler: DorsalinMethodHandler, argument: Any?): Any? = Dorsalin.logLevel.toDartName()

        /** setFlushMode: a Dart FlushMode name such as "appClose". */
        @JvmStatic
        fun runDeferredValuePrimary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            // toSdkName turns "appClose" into "APP_CLOSE". A name with no matching constant makes
            // valueOf throw IllegalArgumentException, which Dart receives as an error.
            Dorsalin.flushMode = Dorsalin.FlushMode.valueOf((argument as String).toSdkName())
            return null
        }

        @JvmStatic
        fun runDeferredValueSecondary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            Dorsalin.logLevel = Dorsalin.LogLevel.valueOf((argument as String).toSdkName())
            return null
        }

        /** trackEvent: {eventType, properties}. */
        @JvmStatic
        fun runValuePrimary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            val event = argument.asMap()
            // A missing eventType fails the cast. Missing properties become an empty map.
            Dorsalin.trackEvent(event["eventType"] as String, event["properties"].asMap())
            return null
        }

        /** trackSessionEnd: the end's timestamp, or null. */
        @JvmStatic
        fun runValueSecondary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            trackSessionEvent("session_end", argument)
            return null
        }

        @JvmStatic
        fun runValueQueryPrimary(handler: DorsalinMethodHandler, argument: Any?): Any? = Dorsalin.flushPeriod

        /** setFlushPeriod: seconds. */
        @JvmStatic
        fun runValueQuerySecondary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            // Dart must send an int; any other type fails the cast.
            Dorsalin.flushPeriod = argument as Int
            return null
        }

        /** setDefaultProperties: the properties every later event carries. */
        @JvmStatic
        fun runTwoWayPrimary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            // A null argument sets the default properties to an empty map.
            Dorsalin.defaultProperties = argument.asMap()
            return null
        }

        @JvmStatic
        fun runTwoWaySecondary(handler: DorsalinMethodHandler, argument: Any?): Any? = Dorsalin.defaultProperties

        /** flushData: answers whether any events were sent. */
        @JvmStatic
        fun runResultPrimary(handler: DorsalinMethodHandler, result: MethodChannel.Result): Any? {
            // Dart is answered later, inside the SDK's completion, with the flag it reports.
            Dorsalin.flushData { sent -> result.success(sent) }
            return null
        }

        /** unregisterSegmentationDataCallback: the instance id; answers whether it was registered. */
        @JvmStatic
        fun runResultSecondary(handler: DorsalinMethodHandler, argument: Any?): Any? {
            // An id that was never registered, or was already removed, answers false without
            // calling the SDK.
            val callback = handler.segmentationCallbacks.remove(argument as String) ?: return false
            return Dorsalin.unregisterSegmentationDataCallback(callback)
        }

        /** registerSegmentationDataCallback: {exposingCategory, includeFirstLoad}; answers the instance id that later deliveries carry. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun runResultPairPrimary(handler: DorsalinMethodHandler, argument: Any?, result: MethodChannel.Result): Any? {
            val options = argument.asMap()
            val category = options["exposingCategory"] as String
            // For example, category "vip" with counter 3 gives "vip-3", and the counter moves to
            // 4.
            val instanceId = "$category-${handler.nextCallbackNumber++}"
            val callback = FlutterSegmentationDataCallback(
                instanceId,
                category,
                options["includeFirstLoad"] == true,
                handler.channel,
                SegmentationDataInvoker() as (FlutterSegmentationDataCallback, List<Map<String, String>>) -> Any?,
            )
            // The map entry and the answer follow registration. If the SDK throws, nothing is
            // stored and Dart gets an error instead of an id.
            Dorsalin.registerSegmentationDataCallback(callback)
            handler.segmentationCallbacks[instanceId] = callback
            result.success(instanceId)
            return null
        }

        /** getSegments: the exposing category; answers its segments. */
        @JvmStatic
        fun runResultPairSecondary(handler: DorsalinMethodHandler, argument: Any?, result: MethodChannel.Result): Any? {
            result.success(Dorsalin.getSegments(argument as String))
            return null
        }

        /** identifyCustomer: {customerIds, properties}. */
        @JvmStatic
        fun runMapArgCall(customer: Map<*, *>?): Any? {
            // A null customer map, or a missing key, gives an empty map for that part.
            Dorsalin.identifyCustomer(customer?.get("customerIds").asMap(), customer?.get("properties").asMap())
            return null
        }

        /** anonymize. */
        @JvmStatic
        fun runNoArgCall(): Any? {
            Dorsalin.anonymize()
            return null
        }

        /** Sends a callback's new segments to Dart, with its instance id. */
        @JvmStatic
        fun deliverSegmentationData(callback: FlutterSegmentationDataCallback, segments: List<*>): Any? {
            // The instance id travels with the list so that Dart can route the data to the
            // listener registered under that id.
            callback.channel.invokeMethod("newSegments", mapOf("instanceId" to callback.instanceId, "data" to segments))
            return Unit
        }
    }
}
