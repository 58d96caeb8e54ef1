package app.upload

import util.toProtoMap
import util.withCurrentTime
import app.data.DataStore2
import app.data.InfoBuilder
import app.data.Uploader
import app.record.SessionRecord
import app.upload2.MessageUploader
import app.upload2.MessageUploader.RequestMetadata
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.IdentifyProtos.UserIdentification
import io.heap.core.common.proto.TrackProtos.MessageBatch
import io.heap.core.common.proto.UserPropertiesProtos.UserProperties
import io.heap.core.common.proto.*
import logging.Logger2
import java.net.URI

/**
 * Uploads data to Heap.
 *
 * Iterates over all the known data in a [DataStore2], uploading until the supply is
 * exhausted or the number of retries has been expended.
 */
internal class DataUploader(private val infoBuilder: InfoBuilder, private val baseUri: URI) :
  Uploader {

  private var sentAny: Boolean = false
  /**
   * Shared by every session in one upload call. Each delivered track batch uses one, so maxRetries
   * 3 sends at most 3 track batches in total.
   */
  private var retriesLeft: Int = 0

  /**
   * Returns false at the first server failure, leaving later records for the next call. Returns
   * true even when the budget runs out with data still pending.
   */
  override fun upload(dataStore: DataStore2, environmentState: EnvironmentState, batchSize: Int, maxRetries: Int): Boolean {
    sentAny = false
    retriesLeft = maxRetries

    val sessionRecords = dataStore.sessionRecords()
    val currentRecord = sessionRecords.firstOrNull {
      it.environmentId == environmentState.s() && it.userId == environmentState.userId
    }

    // Upload the current session, if available.
    if (currentRecord != null) {
      // User data goes before events. Short-circuiting means a failed user-data send skips this
      // record's events.
      if (!uploadUserData(dataStore, currentRecord) ||
        !uploadSessionEvents(dataStore, environmentState, currentRecord, batchSize)) {
        Logger2.log("A server issue was encountered while uploading. Heap will try again later.")
        return false
      }
    }

    val otherSessionRecords = sessionRecords.filter {
      it.userId != currentRecord?.userId || it.environmentId != currentRecord?.environmentId
    }

    // Upload any cached data for other sessions.
    for (sessionRecord in otherSessionRecords) {
      if (!uploadUserData(dataStore, sessionRecord) ||
          !uploadSessionEvents(dataStore, environmentState, sessionRecord, batchSize)) {
        Logger2.log("A server issue was encountered while uploading. Heap will try again later.")
        return false
      }
    }

    if (sentAny) {
      Logger2.info("All pending data has been uploaded.")
    } else {
      Logger2.d("Uploader completed operation with no data.")
    }
    return true
  }

  /**
   * Uploads all pending track batches for a session.
   *
   * @param data the data store to interact with
   * @param sessionRecord the session record
   * @param sessionId the session identifier
   * @param isCurrentSession whether the session is the current one; the current session is not
   * marked as finished.
   * @return true unless an upload failed
   */
  private fun uploadTrackBatches(data: DataStore2, sessionRecord: SessionRecord, sessionId: String,
                                 isCurrentSession: Boolean, batchSize: Int): Boolean {
    val userId = sessionRecord.userId
    val environmentId = sessionRecord.environmentId
    while (retriesLeft > 0) {
      val batch = data.pendingTrackMessages(batchSize, environmentId, userId, sessionId)
      if (batch.isEmpty()) {
        break  // Done with this session.
      }
      val messageBatch = MessageBatch.newBuilder().apply {
        h(batch.map { it.second })
        j()
      }.build()

      val track = messageBatch.eventsList.firstOrNull { it.y().l() != null }?.y()?.l()

      val url = baseUri.resolve("/api/capture/v2/track").toURL()
      val meta = RequestMetadata(environmentId, userId, sessionRecord.identity, track)
      val status = MessageUploader.upload(url, messageBatch, meta)
      // Set before the status check, so a failed attempt still counts as sending.
      sentAny = true

      // A 400 is treated like success, so the batch is deleted and never retried.
      if (status != 200 && status != 400) {
        return false
      }

      // Messages are deleted only after an accepted response. A failure leaves them stored for a
      // later call.
      data.deleteTrackMessages( batch.map { (key, _) -> key } )
      retriesLeft--
    }

    // A retriesLeft of 0 means the loop may have stopped with messages still pending, so the
    // session is left open.
    if (!isCurrentSession && retriesLeft != 0) {
      data.finishTrackBatch(environmentId, userId, sessionId)
    }

    return true
  }

  /**
   * Uploads all stored session events for a given session record.
   *
   * @param data the data store to interact with
   * @param state the current environment state
   * @param sessionRecord the session record under evaluation
   * @return true unless an upload failed
   */
  private fun uploadSessionEvents(data: DataStore2, state: EnvironmentState,
                                  sessionRecord: SessionRecord, batchSize: Int): Boolean {
    val sessions = sessionRecord.sessionIds

    // If state.p() is null, no session matches and every session is handled as non-current.
    val currentSession = sessions.firstOrNull { it == state.p()?.j() }
    if (currentSession != null) {
      // The active session is uploaded first.
      if (retriesLeft > 0 &&
          !uploadTrackBatches(data, sessionRecord, currentSession, true, batchSize)) {
        return false
      }
    }

    for (session in sessions.filter { it != state.p()?.j() }) {
      // Once the budget is spent, the remaining sessions are skipped without failing.
      if (retriesLeft <= 0
          || uploadTrackBatches(data, sessionRecord, session, false, batchSize)) {
        continue
      }
      return false
    }
    return true
  }

  /**
   * Uploads user data, including identify and user property events.
   *
   * @param data the data store to interact with
   * @param sessionRecord the session record under evaluation
   * @return true if all user data was sent successfully
   */
  private fun uploadUserData(data: DataStore2, sessionRecord: SessionRecord): Boolean {
    val environmentId = sessionRecord.environmentId
    val userId = sessionRecord.userId
    val identity = sessionRecord.identity

    if (sessionRecord.hasUserProperties) {
      // Carries an empty property map, sending only device, application and session info.
      val userPropertiesMessage = UserProperties.newBuilder().apply {
        j(environmentId)
        n(userId)
        h(emptyMap())
        l(infoBuilder.deviceInfo)
        k(infoBuilder.applicationInfo)
        m(infoBuilder.sessionInfo)
      }.build()

      val url = baseUri.resolve("/api/capture/v2/add_user_properties").toURL()
      val meta = RequestMetadata(environmentId, userId, identity, /* track */ null)
      val status = MessageUploader.upload(url, userPropertiesMessage, meta)
      sentAny = true

      // A 400 also marks the message sent, so a rejected message is not resent.
      if (status == 200 || status == 400) {
        data.markUserPropertiesSent(environmentId, userId)
      } else {
        return false
      }
    }

    if (sessionRecord.hasIdentify) {
      val userIdentityMessage = UserIdentification.newBuilder().apply {
        h(environmentId)
        n(userId)
        j(identity)
        // The timestamp is the upload time, not the time identify was recorded.
        l(Timestamp.newBuilder()
            .withCurrentTime(System.currentTimeMillis()))
        k(infoBuilder.sessionInfo)
        m()
      }.build()

      val url = baseUri.resolve("/api/capture/v2/identify").toURL()
      val meta = RequestMetadata(environmentId, userId, identity, /* track */ null)
      val status = MessageUploader.upload(url, userIdentityMessage, meta)
      sentAny = true
      if (status == 200 || status == 400) {
        data.markIdentifySent(environmentId, userId)
      } else {
        return false
      }
    }

    // Send the pending user properties.
    if (sessionRecord.userProperties.isNotEmpty()) {
      val userPropertiesMessage = UserProperties.newBuilder().apply {
        j(environmentId)
        n(userId)
        h(
          sessionRecord.userProperties.toProtoMap())
        l(infoBuilder.deviceInfo)
        k(infoBuilder.applicationInfo)
        m(infoBuilder.sessionInfo)
      }.build()

      val url = baseUri.resolve("/api/capture/v2/add_user_properties").toURL()
      val meta = RequestMetadata(environmentId, userId, identity, /* track */ null)
      val status = MessageUploader.upload(url, userPropertiesMessage, meta)
      sentAny = true

      if (status == 200 || status == 400) {
        // Each key and value pair is marked only after the whole message was accepted.
        for (userProperty in sessionRecord.userProperties) {
          data.markUserPropertySent(environmentId, userId, userProperty.key, userProperty.value)
        }
      } else {
        return false
      }
    }

    return true
  }

  class Holder {
    /**
     * Exposed to Java as a plain mutable field that starts null.
     */
    @JvmField
    var uploader: DataUploader? = null
  }
}
