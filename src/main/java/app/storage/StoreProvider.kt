/*
 * Wraps the SDK's database for storing and uploading messages. insertEvent first runs each
 * pipeline over the message's batch, then copies the replay properties left on the batch into the
 * message, then records the user and the pending message. The other methods pass straight through
 * to the database, which is opened from the application context on first use. Factory hands out
 * this one instance as pending store, data store and upload store.
 */
package app.storage

import analytics.solraren.PropertiesBatch
import android.content.Context
import app.data.DataStore
import app.data.UploadStore
import app.record.SessionRecord
import app.transform.TransformPipeline
import heap.storage.ComposeNodeBuilder
import io.heap.core.common.proto.CommonProtos.Value
import io.heap.core.common.proto.TrackProtos.Message
import java.util.Date

/**
 * The SDK's SQLite store as the tracking code uses it: messages go in after their batch's
 * transformers ran, with the replay properties these found; uploads read them back.
 */
class StoreProvider(context: Context, private val pipelines: List<TransformPipeline>) : DataStore, UploadStore {
    /**
     * Opened lazily, so building the provider does no database work. It uses the application
     * context rather than the context it was given.
     */
    private val database by lazy { ComposeNodeBuilder.HeapDbConfig(context.applicationContext).create() }

    override fun insertEvent(environmentId: String, userId: String, sessionId: String, date: Date, message: Message.Builder, batch: PropertiesBatch?) {
        if (batch != null) {
            // A pipeline runs its transformers over a given batch only once, so later messages of
            // the same batch skip them. The replay properties are therefore already set when those
            // messages are stored.
            for (pipeline in pipelines) pipeline.flush(batch)
            val replay = batch.properties
            if (replay != null) {
                // Adds the four replay keys, plus csuu only when it is non-null, each wrapped as a
                // string Value. Message properties with the same keys are replaced.
                message.putAllProperties(
                    mapOf("cspid" to replay.cspid, "cspvid" to replay.cspvid, "cssn" to replay.cssn, "csts" to replay.csts)
                        .plus(if (replay.csuu != null) mapOf("csuu" to replay.csuu) else emptyMap())
                        .mapValues { Value.newBuilder().setString(it.value).build() },
                )
            }
        }
        // The user row is written before the message. It carries the message's identity only when
        // the message has one, and null otherwise.
        database.insertUser(environmentId, userId, message.identity.takeIf { message.hasIdentity() }, date)
        database.insertPendingMessage(environmentId, userId, sessionId, date, message.build())
    }

    fun insertUser(environmentId: String, userId: String, identity: String?, date: Date) = database.insertUser(environmentId, userId, identity, date)

    fun setIdentity(environmentId: String, userId: String, identity: String?) = database.setIdentity(environmentId, userId, identity)

    fun setUserProperty(environmentId: String, userId: String, name: String, value: String) =
        database.setUserProperty(environmentId, userId, name, value)

    /** The stored messages, oldest first. */
    fun pendingMessages(): List<Message> = database.pendingMessages().map { it.payload }

    fun clearPendingData() = database.deleteAllMessages()

    fun clearCachedData(environmentId: String, userId: String) = database.deleteOtherUsers(environmentId, userId)

    fun deleteExpiredData(environmentId: String, userId: String, sessionId: String, sessionCutoff: Date, userCutoff: Date) =
        database.deleteExpiredData(environmentId, userId, sessionId, sessionCutoff, userCutoff)

    fun pruneToSize(maxBytes: Long) = database.pruneToSize(maxBytes)

    override fun sessionRecords(): List<SessionRecord> = database.sessionRecords()

    override fun pendingTrackMessages(limit: Int, environmentId: String, userId: String, sessionId: String) =
        database.pendingTrackMessages(limit, environmentId, userId, sessionId)

    override fun deleteTrackMessages(sequenceNumbers: List<Long>) = database.deleteTrackMessages(sequenceNumbers)

    override fun finishTrackBatch(environmentId: String, userId: String, sessionId: String) =
        database.finishTrackBatch(environmentId, userId, sessionId)

    override fun markUserPropertiesSent(environmentId: String, userId: String) = database.markUserPropertiesSent(environmentId, userId)

    override fun markIdentifySent(environmentId: String, userId: String) = database.markIdentifySent(environmentId, userId)

    override fun markUserPropertySent(environmentId: String, userId: String, name: String, value: String) =
        database.markUserPropertySent(environmentId, userId, name, value)

    /** Gives the one store to each of the controller's uses. */
    class Factory(private val store: StoreProvider) {
        // All three return the same instance, so whatever is written through one store is what the
        // others read.
        fun createPendingStore(): StoreProvider = store

        fun createDataStore(): DataStore = store

        fun createUploadStore(): UploadStore = store
    }
}
