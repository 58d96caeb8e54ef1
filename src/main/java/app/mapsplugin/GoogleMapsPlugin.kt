/*
 * Installs the plugin's host channels when it is attached to the engine, and builds one map for
 * each createView call. createView needs the stored messenger and the current activity. Each new
 * map gets a controller kept in maps, a view added to the activity, and its own channels whose
 * names end in the map id, so several maps can share one messenger.
 */
package app.mapsplugin

import android.app.Activity
import android.view.ViewGroup
import app.mapsplugin.FirestoreErrorHandler.PlatformObject
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * google_maps_flutter_android: MapsInitializerApi and MapsPlatformViewApi on attach; each created
 * map view is added to the activity under its map id and gets its MapsApi and MapsInspectorApi
 * with the map id as channel suffix.
 */
class GoogleMapsPlugin : FlutterPlugin, ActivityAware {
    /**
     * Set on engine attach and cleared on detach. A createView after detach fails on its not-null
     * assertion, and the channel handler sends that failure to Dart as an error reply.
     */
    private var messenger: BinaryMessenger? = null
    /**
     * Null while no activity is attached, including during a configuration change. createView then
     * fails with the no-activity error.
     */
    private var activity: Activity? = null

    /** The map controllers by map id. */
    val maps = HashMap<Long, CameraApiImpl>()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        this.messenger = messenger
        // The renderer is initialized once (video/internal/encoder/a_2 kind 6); the stand-in SDK gives a requested legacy renderer as asked, else the latest.
        BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.google_maps_flutter_android.MapsInitializerApi.initializeWithPreferredRenderer",
            FirestoreErrorHandler.PigeonCodec).setMessageHandler(androidx.camera.video.internal.encoder.a_2(MapsInitializerHandler(binding.applicationContext), 6))
        // The empty suffix puts createView on a channel without a map id, since it runs before any
        // map exists.
        setUp(messenger, "MapsPlatformViewApi", "", mapOf("createView" to { a -> createView(a[0] as PlatformObject) }))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = null
    }

    private fun createView(params: PlatformObject) {
        val activity = activity ?: throw FirestoreErrorHandler.ApiError("no-activity", "createView needs an activity", null)
        // For example, params[0] of 3 gives mapId 3L, view id 3, and channels ending in ".3".
        val mapId = (params[0] as Number).toLong()
        val controller = CameraApiImpl(mapId, activity, messenger!!, params)
        // If createView runs twice with the same id, the second controller replaces the first in
        // maps.
        maps[mapId] = controller
        controller.googleMap.view.id = mapId.toInt()
        activity.addContentView(controller.googleMap.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        // The name-to-lambda tables are registered first. The tree registrations below then take
        // over any channel name they repeat, such as updatePolygons, because one channel name
        // holds one handler at a time.
        setUp(messenger!!, "MapsApi", mapId.toString(), controller.mapsApi())
        setUp(messenger!!, "MapsInspectorApi", mapId.toString(), controller.inspectorApi())
        // The methods whose handlers are in the tree.
        fun tree(api: String, method: String, handler: BasicMessageChannel.MessageHandler<Any?>) =
            BasicMessageChannel<Any?>(messenger!!, "dev.flutter.pigeon.google_maps_flutter_android.$api.$method.$mapId",
                FirestoreErrorHandler.PigeonCodec).setMessageHandler(handler)
        // The same handler class comes back with different numbers for different methods, so each
        // number must stay paired with the method name it is registered under.
        tree("MapsApi", "moveCamera", androidx.camera.core.impl.t_2(controller, 2))
        tree("MapsApi", "updateCircles", androidx.camera.core.j_2(messages.HostApiImpl(controller, "updateCircles"), 5))
        tree("MapsInspectorApi", "getCameraPosition", androidx.camera.core.j_2(messages.HostApiImpl(controller, ""), 6))
        tree("MapsApi", "updateClusterManagers", pigeon.handlers.ChannelHandler(controller, 7))
        tree("MapsApi", "getVisibleRegion", pigeon.handlers.ChannelHandler(controller, 8))
        tree("MapsApi", "getZoomLevel", camerax.handlers.PigeonCallbackHandler(controller, 2))
        tree("MapsInspectorApi", "isTrafficEnabled", app.callbacks.MultiCallbackAdapter(controller, 6))
        tree("MapsApi", "takeSnapshot", androidx.camera.core.ChannelMessageHandler(controller, 5))
        tree("MapsInspectorApi", "areBuildingsEnabled", androidx.camera.core.ChannelMessageHandler(controller, 6))
        tree("MapsInspectorApi", "isLiteModeEnabled", androidx.camera.core.impl.utils.futures.c_2(controller, 5))
        tree("MapsInspectorApi", "isMapToolbarEnabled", androidx.camera.core.impl.utils.futures.c_2(controller, 6))
        tree("MapsInspectorApi", "areRotateGesturesEnabled", androidx.camera.core.internal.b_2(controller, 5))
        tree("MapsApi", "clearTileCache", androidx.camera.video.internal.encoder.h_2(controller, 6))
        tree("MapsApi", "getLatLng", androidx.camera.core.internal.b_2(controller, 4))
        tree("MapsInspectorApi", "isMyLocationButtonEnabled", androidx.camera.video.internal.encoder.h_2(controller, 7))
        tree("MapsApi", "showInfoWindow", androidx.camera.camera2.impl.ChannelCallbackHandler(controller, 4))
        tree("MapsApi", "animateCamera", camerax.handlers.CameraChannelHandler(controller, 3))
        tree("MapsApi", "updatePolygons", androidx.camera.core.impl.PigeonDispatcher(controller, 3))
        tree("MapsInspectorApi", "areScrollGesturesEnabled", androidx.camera.core.impl.PigeonDispatcher(controller, 4))
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * Between this call and reattach, createView fails with no-activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    companion object {
        /** One channel per method, `dev.flutter.pigeon.google_maps_flutter_android.<api>.<method>[.<suffix>]`, replying [result] or the wrapped error. */
        fun setUp(messenger: BinaryMessenger, api: String, suffix: String, methods: Map<String, (List<Any?>) -> Any?>) {
            // For example, suffix "7" and method getZoomLevel give the channel
            // "…MapsApi.getZoomLevel.7", and an empty suffix adds no dot.
            val end = if (suffix.isEmpty()) "" else ".$suffix"
            for ((method, call) in methods) {
                BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.google_maps_flutter_android.$api.$method$end",
                    FirestoreErrorHandler.PigeonCodec).setMessageHandler { message, reply ->
                    reply.reply(try {
                        // A null message counts as no arguments. A void call's Unit result becomes
                        // null, so Dart receives [null], and any other result is sent as a
                        // one-element list.
                        arrayListOf(call(message as List<Any?>? ?: emptyList()).takeUnless { it == Unit })
                    } catch (e: Throwable) {
                        // Any Throwable becomes the [code, message, details] error list instead of
                        // escaping the handler. This includes a ClassCastException from a badly
                        // typed argument.
                        FirestoreErrorHandler.wrapError(e)
                    })
                }
            }
        }
    }
}
