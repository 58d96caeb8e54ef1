package androidx.camera.core.streamsharing

import android.location.Location
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import location.LocationCodec

/**
 * A geolocator position callback under a kind: kind 2 answers the method call's result (b) with the position as a map.
 * As a reply, a MapsCallbackApi call's reply check: callback b, channel name c.
 */
class d_2(@JvmField val kind: Int, @JvmField val b: Any?, @JvmField val c: Any?) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) = app.mapsplugin.CircleTapReplyHandler(b as app.callbacks.ReplyCallback, c as String).reply(reply)

    fun a(location: Location?) {
        (b as MethodChannel.Result).success(LocationCodec.encode(location))
    }
}
