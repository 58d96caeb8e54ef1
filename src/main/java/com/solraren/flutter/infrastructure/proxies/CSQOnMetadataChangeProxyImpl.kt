/*
 * Subscribes to metadata changes on the CSQ bridge and pushes each change to Dart as a
 * requestUpdateMetadata call on the method channel.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.api.model.Metadata
import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import io.flutter.plugin.common.MethodChannel

internal class CSQOnMetadataChangeProxyImpl(
    private val bridge: CSQSDKBridge,
    private val channel: MethodChannel,
) : CSQOnMetadataChangeProxy {

    /**
     * Only non-null fields are copied, so Dart receives only keys that have values. A metadata
     * with just userId and sessionId set yields a two-entry map.
     */
    private fun mapMetadataToMap(metadata: Metadata): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        metadata.userId?.let { map["userId"] = it }
        metadata.sessionId?.let { map["sessionId"] = it }
        metadata.identity?.let { map["identity"] = it }
        metadata.environmentId?.let { map["environmentId"] = it }
        metadata.projectId?.let { map["projectId"] = it }
        metadata.norlaVoUrl?.let { map["norlaVoUrl"] = it }
        return map
    }

    private fun sendMetadata(metadata: Metadata) {
        val metadataMap = mapMetadataToMap(metadata)
        val arguments = mapOf("metadata" to metadataMap)
        channel.invokeMethod("requestUpdateMetadata", arguments)
    }

    override fun setMetadataChangeListener() {
        // Nothing is sent until this registration runs. After that, each metadata the bridge
        // passes to the callback goes through sendMetadata.
        bridge.onMetadataChanged { metadata -> sendMetadata(metadata) }
    }
}
