/*
 * Turns a loosely typed option map into ProductAnalyticsOptions and hands it, with the context and
 * environment id, to the CSQ bridge. configure maps the options first and calls the bridge second,
 * so a badly typed option aborts the call before the bridge sees anything. Unknown keys are
 * reported through the warning logger rather than rejected.
 */
package com.solraren.flutter.infrastructure.proxies

import android.content.Context
import com.solraren.api.model.ProductAnalyticsOptions
import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import java.net.URI

internal class CSQConfigureProductsAnalyticsProxyImpl(
    private val bridge: CSQSDKBridge,
    private val logWarningProxy: LogWarningProxy,
) : CSQConfigureProductsAnalyticsProxy {

    @Suppress(
        "CyclomaticComplexMethod",
        "LongMethod"
    )
    /**
     * Each recognised key calls the matching builder setter after a hard cast. A value of the
     * wrong type, such as a String for uploadInterval, throws ClassCastException and ends the
     * mapping.
     */
    private fun mapOptions(rawOptions: Map<String, Any>): ProductAnalyticsOptions {
        // An empty map returns a default-constructed options object at once and never touches the
        // builder.
        if (rawOptions.isEmpty()) {
            return ProductAnalyticsOptions()
        }

        val builder = ProductAnalyticsOptions.Builder()

        // Map keys are unique, so each setter runs at most once. Numbers are converted per setter:
        // uploadInterval 30 (an Int) becomes 30.0, and maximumDatabaseSize 5 becomes 5L.
        // messageBatchByteLimit, disableInteractionAutocapture and disablePageviewTitleAutocapture
        // are accepted but change nothing and log nothing.
        rawOptions.forEach { (key, value) ->
            when (key) {
                "baseUrl" -> builder.baseUri(URI(value as String))
                "uploadInterval" -> builder.uploadInterval((value as Number).toDouble())
                "maximumDatabaseSize" -> builder.maximumDatabaseSize((value as Number).toLong())
                "pruningLookBackWindow" -> builder.pruningLookBackWindow(
                    (value as Number).toInt(),
                )

                "maximumBatchCountPerUpload" -> builder.maximumBatchCountPerUpload(
                    (value as Number).toInt(),
                )

                "messageBatchMessageLimit" -> builder.messageBatchMessageLimit(
                    (value as Number).toInt(),
                )

                "messageBatchByteLimit" -> { /* ignored */
                }

                "captureVendorId" -> builder.captureVendorId(value as Boolean)
                "captureAdvertiserId" -> builder.captureAdvertiserId(value as Boolean)
                "resumePreviousSession" -> builder.resumePreviousSession(value as Boolean)
                "disableInteractionAutocapture" -> { /* ignored */
                }

                "disablePageviewAutocapture" -> {
                    builder.disablePageviewAutocapture(value as Boolean)
                }

                "disablePageviewTitleAutocapture" -> { /* ignored */
                }

                "disableScreenviewForwardToPA" -> builder.disableScreenviewForwardToPA(
                    value as Boolean,
                )

                "disableScreenviewForwardToDXA" -> builder.disableScreenviewForwardToDXA(
                    value as Boolean,
                )

                "enablePushNotificationAutocapture" -> builder.enablePushNotificationAutocapture(
                    value as Boolean,
                )

                "enablePushNotificationTitleAutocapture" -> {
                    builder.enablePushNotificationTitleAutocapture(
                        value as Boolean,
                    )
                }

                "enablePushNotificationBodyAutocapture" -> {
                    builder.enablePushNotificationBodyAutocapture(
                        value as Boolean,
                    )
                }

                "clearEventPropertiesOnNewUser" -> {
                    builder.clearEventPropertiesOnNewUser(value as Boolean)
                }

                else -> {
                    // The key and value go into the attributes map so the warning shows what was
                    // sent. Iteration then continues with the remaining keys.
                    logWarningProxy.logWarning(
                        "Unknown options provided during ProductAnalytics configuration mapping",
                        null,
                        mapOf("key" to key, "value" to value),
                    )
                }
            }
        }

        return builder.build()
    }

    override fun configure(context: Context, environmentId: String, options: Map<String, Any>) {
        val productAnalyticsOptions = mapOptions(options)

        bridge.configureProductAnalytics(context, environmentId, productAnalyticsOptions)
    }
}
