package com.solraren.android.api.bridge.flutter

import android.view.View
import com.google.protobuf.InvalidProtocolBufferException
import com.solraren.android.Solraren
import com.solraren.android.analytics.internal.model.data.TapEvent
import com.solraren.android.analytics.internal.model.data.TargetPosition
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.core.logmonitor.ErrorLogMonitor
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.NorlaVoEventDispatcher
import com.solraren.proto.mobilestacktrace.v1.MobileStacktrace
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import java.util.Collections
import java.util.WeakHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * What the Flutter plugin hands the native SDK: its session-replay events, its taps, its crash
 * reports, and the Flutter views it renders itself.
 */
object FlutterInterface {
    private val logger = Logger("FlutterInterface")

    /**
     * The Flutter views, each with the listener that snapshots it.
     */
    val externalViews: MutableMap<View, ExternalViewGraphListener> = Collections.synchronizedMap(WeakHashMap())

    /**
     * View classes that Flutter draws itself; native replay leaves them out.
     */
    val excludedViewClasses: MutableSet<Class<*>> = Collections.newSetFromMap(java.util.concurrent.ConcurrentHashMap())

    @JvmStatic
    fun excludeExternalView(type: Class<*>) {
        excludedViewClasses.add(type)
    }

    /**
     * A tap that Flutter resolved: {"type": 6, "path": target path, "x": dp, "y": dp}.
     */
    @JvmStatic
    fun sendEvent(json: String) {
        try {
            val event = JSONObject(json)
            if (event.optInt("type", -1) != com.solraren.android.core.communication.analytics.model.ActionEvent.TAP) {
                logger.w("Flutter event not handled: $json")
                return
            }
            Solraren.pipeline?.push(TapEvent.Builder().apply {
                targetPath = event.optString("path")
                position = TargetPosition(TargetPosition.Target("[root]", TargetPosition.Coordinates(event.optInt("x"), event.optInt("y"))))
            })
        } catch (e: JSONException) {
            logger.e(e, "Flutter event is not JSON")
        }
    }

    /**
     * Session-replay events that Flutter recorded, each a serialized SessionRecordingV1.Event.
     */
    @JvmStatic
    fun sendNorlaVoProtoDataList(protoDataList: List<ByteArray>) {
        protoDataList.forEach { bytes ->
            try {
                NorlaVoEventDispatcher.dispatchEvent(ExternalEvent(SessionRecordingV1.Event.parseFrom(bytes)))
            } catch (e: InvalidProtocolBufferException) {
                logger.e(e, "Flutter replay event is not a SessionRecordingV1.Event")
            }
        }
    }

    @JvmStatic
    fun registerExternalView(view: View, callback: ExternalViewGraphListener) {
        externalViews[view] = callback
    }

    @JvmStatic
    fun unRegisterExternalView(view: View) {
        externalViews.remove(view)
    }

    /**
     * Flutter's crash reports, each a serialized MobileStacktrace.CrashWrapped.
     */
    @JvmStatic
    fun sendCrashReports(reports: List<ByteArray>) {
        reports.forEach { bytes ->
            try {
                val crash = MobileStacktrace.CrashWrapped.parseFrom(bytes)
                ErrorLogMonitor.error("Flutter crash", "FlutterCrash", "at ${crash.timestamp}", crash.crash.toStringUtf8())
            } catch (e: InvalidProtocolBufferException) {
                logger.e(e, "Flutter crash report is not a CrashWrapped")
            }
        }
    }

    /**
     * An event that Flutter built as its protocol message.
     */
    private class ExternalEvent(private val event: SessionRecordingV1.Event) : NorlaVoEvent() {
        init {
            timestamp = System.currentTimeMillis()
        }

        override fun toProto(): SessionRecordingV1.Event = event
    }
}

/**
 * Snapshots a view that Flutter renders, for the client-mode screen capture.
 */
interface ExternalViewGraphListener {
    fun takeSnapShot(view: View, path: String, result: ExternalViewGraphResult)
}

interface ExternalViewGraphResult {
    fun onSnapshotTaken(view: View, snapshot: String, isLongSnapshot: Boolean)

    fun onSnapshotFailed(view: View)
}
