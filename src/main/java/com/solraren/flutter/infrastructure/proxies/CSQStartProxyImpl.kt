/*
 * Starts the SDK through a CSQSDKBridge, optionally configuring product analytics first. start and
 * startWithDataSourceId call only bridge.start. startWithEnvironmentId converts the loosely typed
 * options map into ProductAnalyticsOptions with mapOptions. It then passes those options and the
 * environment id to configureProductAnalytics before starting. Unrecognized option keys are
 * reported through LogWarningProxy rather than failing.
 */
package com.solraren.flutter.infrastructure.proxies

import android.content.Context

import com.solraren.api.model.ProductAnalyticsOptions
import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

import java.net.URI

class CSQStartProxyImpl(
    private val bridge: CSQSDKBridge,
    private val logWarningProxy: LogWarningProxy,
) : CSQStartProxy {
    override fun start(context: Context) {
        bridge.start(context)
    }

    override fun startWithDataSourceId(
        context: Context,
        dataSourceId: String,
        options: Map<String, Any>,
    ) {
        bridge.start(context)
    }

    override fun startWithEnvironmentId(
        context: Context,
        environmentId: String,
        options: Map<String, Any>,
    ) {
        // Configuration runs before start so the environment id and options are set when the
        // bridge starts; an exception while mapping options prevents both calls.
        val productOptions = mapOptions(options)
        bridge.configureProductAnalytics(context, environmentId, productOptions)
        bridge.start(context)
    }

    private fun mapOptions(options: Map<String, Any>): ProductAnalyticsOptions {
        // An empty map yields the default ProductAnalyticsOptions directly, without going through
        // the builder.
        if (options.isEmpty()) {
            return ProductAnalyticsOptions()
        }
        val builder = ProductAnalyticsOptions.Builder()
        // Each value is cast to the type its setter expects, so a mismatched type throws
        // ClassCastException and a malformed baseUrl throws in the URI constructor. Number casts
        // accept any numeric type, e.g. an Int 30 for uploadInterval becomes 30.0. Keys mapped to
        // {} are accepted without a warning and leave the builder unchanged. Keys not listed are
        // logged with their key and value and skipped.
        for ((k, v) in options.entries) {
            when (k) {
                "messageBatchMessageLimit" -> builder.messageBatchMessageLimit((v as Number).toInt())
                "messageBatchByteLimit" -> {}
                "uploadInterval" -> builder.uploadInterval((v as Number).toDouble())
                "maximumBatchCountPerUpload" -> builder.maximumBatchCountPerUpload((v as Number).toInt())
                "pruningLookBackWindow" -> builder.pruningLookBackWindow((v as Number).toInt())
                "resumePreviousSession" -> builder.resumePreviousSession((v as Boolean))
                "enableUIKitAutocapture" -> {}
                "disableInteractionAutocapture" -> {}
                "disablePageviewAutocapture" -> builder.disablePageviewAutocapture((v as Boolean))
                "disablePageviewTitleAutocapture" -> {}
                "enablePushNotificationAutocapture" ->
                    builder.enablePushNotificationAutocapture((v as Boolean))
                "enablePushNotificationTitleAutocapture" ->
                    builder.enablePushNotificationTitleAutocapture((v as Boolean))
                "enablePushNotificationBodyAutocapture" ->
                    builder.enablePushNotificationBodyAutocapture((v as Boolean))
                "clearEventPropertiesOnNewUser" ->
                    builder.clearEventPropertiesOnNewUser((v as Boolean))
                "maximumDatabaseSize" -> builder.maximumDatabaseSize((v as Number).toLong())
                "baseUrl" -> builder.baseUri(URI(v as String))
                "disableScreenviewForwardToPA" ->
                    builder.disableScreenviewForwardToPA((v as Boolean))
                "disableScreenviewForwardToDXA" ->
                    builder.disableScreenviewForwardToDXA((v as Boolean))
                "captureVendorId" -> builder.captureVendorId((v as Boolean))
                "captureAdvertiserId" -> builder.captureAdvertiserId((v as Boolean))
                else ->
                    logWarningProxy.logWarning(
                        "Unknown options provided during CSQStart configuration mapping",
                        null,
                        mapOf("key" to k, "value" to v),
                    )
            }
        }
        return builder.build()
    }
}
