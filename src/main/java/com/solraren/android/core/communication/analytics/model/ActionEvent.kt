/*
 * Base type for analytics events. A subclass Builder gathers shared context: session, URL, screen
 * count, connection, carrier, orientation, origin version and times. The event constructor then
 * copies those values once into read-only properties. The event type is a plain Int, limited by
 * the EventAction annotation to the companion constants. Subclasses provide build and
 * printInfoWhenPushed.
 */
package com.solraren.android.core.communication.analytics.model

import android.os.SystemClock
import androidx.annotation.IntDef
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.ConnectionType
import com.solraren.android.core.system.DeviceInfo
import java.util.UUID
import org.json.JSONObject

abstract class ActionEvent internal constructor(builder: Builder<*>) {

    /**
     * The builder's constructor fixes this value, and there is no setter for it.
     */
    @EventAction
    val eventAction: Int = builder.eventAction
    /**
     * A new UUID is generated for each event instance, so building twice from one builder gives
     * two different ids.
     */
    val uuid: String = UUID.randomUUID().toString()
    val url: String? = builder.url
    val screenCount: Int = builder.screenCount
    val connectionType: ConnectionType = builder.connectionType
    val carrierId: String = builder.carrierId
    val orientation: DeviceInfo.Orientation = builder.orientation
    val originVersion: JSONObject = builder.originVersion
    val sessionNumber: Int = builder.sessionNumber
    /**
     * Unless a setter is called, timestamp and uptime hold the moment the builder was created, not
     * the moment build ran.
     */
    val timestamp: Long = builder.timestamp
    val uptime: Long = builder.uptime

    abstract fun printInfoWhenPushed()

    @IntDef(
        ActionEvent.NO_EVENT,
        ActionEvent.HEAP_SESSION_START,
        ActionEvent.APP_START,
        ActionEvent.APP_SHOW,
        ActionEvent.APP_HIDE,
        ActionEvent.SCREEN_ROTATE_RESIZE,
        ActionEvent.SCREEN_VIEW,
        ActionEvent.TAP,
        ActionEvent.LONG_PRESS,
        ActionEvent.DRAG,
        ActionEvent.FLICK,
        ActionEvent.TRANSACTION,
        ActionEvent.DYNAMIC_STRING,
        ActionEvent.DYNAMIC_LONG,
        ActionEvent.NETWORK_REQUEST_METRIC,
        ActionEvent.PA_CHANGE,
        ActionEvent.PA_SUBMIT,
        ActionEvent.USER_IDENTIFIER,
        ActionEvent.SCROLL_VIEW,
        ActionEvent.END_OF_SCREEN_VIEW,
        ActionEvent.CUSTOM_ERROR,
        ActionEvent.JAVASCRIPT_ERROR,
        ActionEvent.ACTIVITY_EVENT,
        ActionEvent.ETR_SESSION,
        ActionEvent.ETR_SCREEN
    )
    /**
     * With SOURCE retention the annotation is checked only by tooling. At runtime, any Int is
     * accepted.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EventAction

    /**
     * Each setter returns Builder<T>. After a base setter in a chain, only base methods and build
     * are reachable without a cast.
     */
    abstract class Builder<T : ActionEvent>(@param:EventAction @get:EventAction val eventAction: Int) {

        /**
         * These are the defaults kept when no setter is called: session 0, an empty URL and
         * carrier, CONNECTIVITY_ERROR, PORTRAIT and an empty JSONObject.
         */
        var sessionNumber: Int = 0
            private set
        /**
         * The type is nullable, but setUrl accepts only non-null values, and the property starts
         * as an empty string.
         */
        var url: String? = ""
            private set
        var screenCount: Int = 0
            private set
        var connectionType: ConnectionType = ConnectionType.CONNECTIVITY_ERROR
            private set
        var carrierId: String = ""
            private set
        var orientation: DeviceInfo.Orientation = DeviceInfo.Orientation.PORTRAIT
            private set
        var originVersion: JSONObject = JSONObject()
            private set
        var timestamp: Long = System.currentTimeMillis()
            private set
        var uptime: Long = SystemClock.uptimeMillis()
            private set

        fun setSessionNumber(sessionNumber: Int): Builder<T> {
            this.sessionNumber = sessionNumber
            return this
        }

        fun setUrl(url: String): Builder<T> {
            this.url = url
            return this
        }

        fun setScreenCount(screenCount: Int): Builder<T> {
            this.screenCount = screenCount
            return this
        }

        fun setConnectionType(connectionType: ConnectionType): Builder<T> {
            this.connectionType = connectionType
            return this
        }

        fun setCarrierId(carrierId: String): Builder<T> {
            this.carrierId = carrierId
            return this
        }

        fun setOrientation(orientation: DeviceInfo.Orientation): Builder<T> {
            this.orientation = orientation
            return this
        }

        fun setOriginVersion(originVersion: JSONObject): Builder<T> {
            // The given JSONObject is stored as passed, so later changes to that object show up in
            // the event.
            this.originVersion = originVersion
            return this
        }

        fun setTimestamp(timestamp: Long): Builder<T> {
            this.timestamp = timestamp
            return this
        }

        fun setUptime(uptime: Long): Builder<T> {
            this.uptime = uptime
            return this
        }

        abstract fun build(): T
    }

    companion object {
        /**
         * The values are neither contiguous nor in declaration order. For example, SCREEN_VIEW is
         * 4 while SCREEN_ROTATE_RESIZE is 5, and PA_CHANGE jumps to 100.
         */
        const val NO_EVENT = -1
        const val HEAP_SESSION_START = -2

        const val APP_START = 0
        const val APP_SHOW = 1
        const val APP_HIDE = 2
        const val SCREEN_ROTATE_RESIZE = 5
        const val SCREEN_VIEW = 4
        const val TAP = 6
        const val LONG_PRESS = 8
        const val DRAG = 9
        const val FLICK = 10
        const val PA_CHANGE = 100
        const val TRANSACTION = 16
        const val DYNAMIC_STRING = 18
        const val DYNAMIC_LONG = 19
        const val PA_SUBMIT = 101
        const val USER_IDENTIFIER = 22

        const val SCROLL_VIEW = 23
        const val END_OF_SCREEN_VIEW = 24
        const val CUSTOM_ERROR = 25
        const val JAVASCRIPT_ERROR = 26
        const val NETWORK_REQUEST_METRIC = 21

        const val ACTIVITY_EVENT = 30

        // Events about ETR
        const val ETR_SESSION = 28
        const val ETR_SCREEN = 29

        /**
         * This logger is shared by all events. Because it is a var, replacing it affects every
         * event that logs afterward.
         */
        var sLogger: Logger = Logger()
    }
}
