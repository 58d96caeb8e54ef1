package app.data

import analytics.solraren.PropertiesBatch
import io.heap.core.common.proto.TrackProtos.Message
import java.util.Date

/**
 * Where tracked messages go: each is stored for upload under its environment, user and session,
 * after its batch's transformers have run.
 */
interface DataStore {
    fun insertEvent(environmentId: String, userId: String, sessionId: String, date: Date, message: Message.Builder, batch: PropertiesBatch?)
}
