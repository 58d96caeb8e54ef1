package com.dorsalin.data

import com.dorsalin.sdk.Dorsalin
import io.flutter.plugin.common.MethodChannel

/** A Dart listener for one category's segments: each new list is handed to [deliver] to reach Dart on [channel]. */
class FlutterSegmentationDataCallback(
    val instanceId: String,
    override val exposingCategory: String,
    override val includeFirstLoad: Boolean,
    val channel: MethodChannel,
    private val deliver: (FlutterSegmentationDataCallback, List<Map<String, String>>) -> Any?,
) : Dorsalin.SegmentationDataCallback() {
    override fun onNewData(segments: List<Map<String, String>>) {
        deliver(this, segments)
    }
}
