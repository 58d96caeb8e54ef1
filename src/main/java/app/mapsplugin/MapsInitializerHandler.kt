package app.mapsplugin

import android.content.Context
import app.mapsplugin.FirestoreErrorHandler.PlatformLatLng
import app.mapsplugin.FirestoreErrorHandler.PlatformObject
import clustering.ClusterGroup
import io.flutter.plugin.common.BasicMessageChannel
import mapsdk.MapsSetup

/**
 * MapsInitializerApi.initializeWithPreferredRenderer (video/internal/encoder/a_2 kind 6): the first call
 * initializes the SDK; its answer, the renderer in use, goes to the pending call.
 */
class MapsInitializerHandler(@JvmField val context: Context) : MapsSetup.InitializedCallback {
    @JvmField
    var initialized = false

    override fun onMapsSdkInitialized(renderer: Int) {
        initialized = true
        val result = pendingResult ?: return
        pendingResult = null
        result.success(if (renderer == 1) FirestoreErrorHandler.RendererType.LEGACY else FirestoreErrorHandler.RendererType.LATEST)
    }

    companion object {
        /** The initialize call waiting for the SDK. */
        @JvmStatic
        var pendingResult: ReplyResult? = null
    }
}

/** A pigeon host call's answer: [value] into the reply list, or the wrapped error. */
class ReplyResult(private val wrapped: ArrayList<Any?>, private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(value: Any?) {
        wrapped.add(0, value)
        reply.reply(wrapped)
    }

    fun error(error: Throwable) = reply.reply(FirestoreErrorHandler.wrapError(error))
}

/** A marker's item in a cluster manager. */
class MarkerBuilderItem(@JvmField val markerId: String, @JvmField val clusterManagerId: String)

object Converters {
    /** A cluster for Dart: [clusterManagerId, position, markerIds]. */
    @JvmStatic
    fun clusterToMessage(clusterManagerId: String, cluster: ClusterGroup): PlatformObject =
        PlatformObject(FirestoreErrorHandler.CLUSTER, listOf(clusterManagerId,
            PlatformLatLng(cluster.getPosition().latitude, cluster.getPosition().longitude),
            cluster.items().map { (it as MarkerBuilderItem).markerId }))
}
