package com.solraren.android.internal.features.norlavo.processing.batch

import android.net.Uri
import com.solraren.android.core.features.http.HttpConnection
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.CellularNetworkProvider
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.url.UrlParam
import com.solraren.proto.norlavo.v1.SessionRecordingV1

/**
 * Sends each batch of events, oldest first, to the recording URL with the query parameters of the
 * batch; the observers see the batch before its parameters are read and are reset after.
 */
internal class RecordingUploader(
    private val url: String,
    private val params: List<UrlParam>,
    private val observers: List<BatchEventObserver>,
    private val connection: HttpConnection = HttpConnection(),
) : EventsBatchProcessor {
    private val logger = Logger("RecordingUploader")

    @Synchronized
    override fun processEvents(events: List<NorlaVoEvent>) {
        if (events.isEmpty()) return
        val sorted = events.sortedBy { it.timestamp }
        sorted.forEach { event -> observers.forEach { it.onEvent(event) } }
        val uri = Uri.parse(url).buildUpon()
        params.forEach { param -> param.getParam().let { (name, value) -> uri.appendQueryParameter(name, value) } }
        observers.forEach { it.reset() }
        val body = SessionRecordingV1.Batch.newBuilder().addAllEvents(sorted.map { it.toProto() }).build().toByteArray()
        val target = uri.build().toString()
        CellularNetworkProvider.runTask {
            val response = connection.post(target, body, mapOf("Content-Type" to "application/x-protobuf"))
            if (!response.isSuccessful) logger.w("Recording upload refused: ${response.status}")
        }
    }
}

/**
 * A query parameter whose value is read when a batch is sent.
 */
internal class ValueUrlParam(private val name: String, private val value: () -> String) : UrlParam {
    override fun getParam(): Pair<String, String> = name to value()
}
