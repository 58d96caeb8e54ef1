package com.solraren.android.internal.features.norlavo.processing.events

import com.solraren.android.core.communication.norlavo.MaskingType
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.proto.norlavo.v1.SessionRecordingV1

/**
 * An event that belongs to the current screen.
 */
internal abstract class ScreenEvent : NorlaVoEvent()

/**
 * An event that belongs to the session as a whole.
 */
internal abstract class SessionEvent : NorlaVoEvent()

/**
 * The view tree of the screen, each view with its place, masking and look.
 */
internal class ScreenInsertionEvent(root: ViewLight, timestamp: Long) : ScreenEvent() {
    private val insertion: SessionRecordingV1.ScreenInsertion

    init {
        this.timestamp = timestamp
        insertion = SessionRecordingV1.ScreenInsertion.newBuilder()
            .setUnixTimestampMs(timestamp)
            .addAllViews(root.flatten().map { it.toProtoView() })
            .build()
    }

    override fun toProto(): SessionRecordingV1.Event =
        SessionRecordingV1.Event.newBuilder().setScreenInsertion(insertion).build()

    private fun ViewLight.toProtoView(): SessionRecordingV1.View {
        val masked = isMasked == true
        return SessionRecordingV1.View.newBuilder()
            .setId(recordingId)
            .setParentId(parent?.recordingId ?: 0)
            .setX(posX)
            .setY(posY)
            .setWidth(width)
            .setHeight(height)
            .setMasked(masked)
            .setMaskingRule(maskingRule.orEmpty())
            .setBackgroundColor(backgroundColor ?: 0)
            .setBitmapHash(viewBitmapHash.orEmpty())
            .also { view ->
                // A picture goes out the first time its hash is seen (PNG).
                encodedBitmap?.let { view.setBitmap(com.google.protobuf.ByteString.copyFrom(android.util.Base64.decode(it, android.util.Base64.NO_WRAP))) }
                text?.let {
                    val shown = if (masked) MaskingType.DEFAULT.mask(it.toString()) else it.toString()
                    view.setText(SessionRecordingV1.ViewText.newBuilder().setText(shown))
                }
            }
            .build()
    }
}

/**
 * A heartbeat that tells the server the recording is still going.
 */
internal class TimestampEvent(timestamp: Long) : NorlaVoEvent() {
    init {
        this.timestamp = timestamp
    }

    override fun toProto(): SessionRecordingV1.Event = SessionRecordingV1.Event.newBuilder()
        .setTimestamp(SessionRecordingV1.Timestamp.newBuilder().setUnixTimestampMs(timestamp))
        .build()
}

/**
 * The start of the recording, with the screen size and the network.
 */
internal class RecordingStartEvent(
    timestamp: Long,
    private val width: Int,
    private val height: Int,
    private val networkStatus: SessionRecordingV1.NetworkStatus,
) : SessionEvent() {
    init {
        this.timestamp = timestamp
    }

    override fun toProto(): SessionRecordingV1.Event = SessionRecordingV1.Event.newBuilder()
        .setRecordingStart(
            SessionRecordingV1.RecordingStart.newBuilder()
                .setUnixTimestampMs(timestamp)
                .setWidth(width)
                .setHeight(height)
                .setNetworkStatus(networkStatus),
        )
        .build()
}
