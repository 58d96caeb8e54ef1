/*
 * Routes Flutter channel messages, a screen-flash completion, a count request and a channel reply
 * through one object, using the constructor's kind to choose which message branch runs and what
 * type target is cast to. Each onMessage branch reads its arguments from the message list, calls
 * into the target or a platform object, and answers through the reply. Most branches reply with a
 * one-element list on success or a three-element error list. get runs one budgeted index backfill
 * pass over collection groups and stores a new offset per group. reply turns the ExposureState
 * channel answer into a failure callback.
 */
package androidx.camera.core.internal

import app.bridge.AesKeyProtoHandler
import app.channel.CookieManagerChannelHandler
import android.hardware.camera2.CameraCharacteristics
import android.os.RemoteException
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.camera.camera2.adapter.k_2
import androidx.camera.core.ImageCapture
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.video.PendingRecording
import camerax.handlers.PigeonApi
import camerax.handlers.ReplyWrapper
import el.BackfillHolder
import el.IndexResult
import el.IndexStorage
import fl.BackfillOffset
import fl.DocumentRecord
import fl.Key
import fl.OffsetSupport
import gl.Entry
import gl.IndexedEntry
import tracing.MessageApi
import tracing.TraceAttributes
import il.CountSupplier
import il.IndexLogger
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.c0_2
import io.flutter.plugins.webviewflutter.y_2
import iq.PigeonApis
import iq.PluginApiImpl
import nq.ProxyApi
import nq.WebViewClientHost
import nq.WebViewError
import rg.BinderProxy
import xp.CameraApi
import xp.CameraApiException
import xp.ExposureHolder
import xp.PluginRegistrar
import xp.RecordingApi
import xp.RecordingHolder
import xp.ResolutionStrategyApi
import xp.ResolutionStrategyApiImpl
import app.maps.DelegateProxy
import zg.RemoteCallException
import java.util.Collections

/**
 * Shared callback object; [kind] selects which message handler runs in [onMessage].
 */
class b_2 : ImageCapture.ScreenFlashListener, BasicMessageChannel.MessageHandler<Any?>,
    CountSupplier<Int>, BasicMessageChannel.Reply<Any?> {
    /**
     * The required type of target depends on the entry point and, in onMessage, on kind; every
     * path casts it without checking, so a mismatched target and kind throw ClassCastException at
     * the first cast.
     */
    @JvmField
    val target: Any

    /**
     * The kind of dispatch to use (indicates which handler runs on [target]).
     */
    @JvmField
    val kind: Int

    /**
     * @param target The object the callbacks act on.
     * @param kind The kind of handler to run.
     */
    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Passes target to ScreenFlashWrapper.a when the screen flash finishes, so this entry point
     * needs a ScreenFlashWrapper target.
     */
    override fun onCompleted() {
        ScreenFlashWrapper.a(target as ScreenFlashWrapper)
    }

    /**
     * In every branch the message list is decoded before any try block, so a message with the
     * wrong shape or types throws here instead of producing an error reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            1 -> {
                val api: PigeonApi = target as PigeonApi
                val cameraIdArg = (message as List<Any?>)[0] as String
                // Kind 1 catches no errors itself; the call answers through ReplyWrapper, which
                // holds the original reply.
                api.request(cameraIdArg, ReplyWrapper(reply, 0))
            }

            3 -> {
                val api: MessageApi = target as MessageApi
                val inputs = message as List<Any?>
                val handleArg = inputs[0] as Long
                val attributesArg = inputs[1] as TraceAttributes
                // Kind 3 reads a Long handle and TraceAttributes from positions 0 and 1 and leaves
                // answering to the k_2 object that wraps the reply.
                api.setAttributes(handleArg, attributesArg, k_2(reply, 1))
            }

            4 -> {
                val api = target as PigeonApis.ProcessApi
                var wrapped: ArrayList<Any?> = ArrayList()
                val requestArg = (message as ArrayList<*>)[0] as PigeonApis.Request?
                try {
                    // On success the result goes at index 0; if process throws, the whole list is
                    // replaced by the PigeonApis.wrapError output.
                    wrapped.add(0, (api as PluginApiImpl).process(requestArg))
                } catch (exception: Throwable) {
                    wrapped = PigeonApis.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            5 -> {
                val api = target as PigeonApis.StatusApi
                var enabled = true
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    // The outer try turns any failure, including a failed connection lookup, into
                    // a wrapped error reply.
                    val connection = (api as PluginApiImpl).measurement.connection()
                    try {
                        val proxy: BinderProxy = connection.a as DelegateProxy
                        // Transaction 15 answers with an int; zero means false.
                        val parcel = proxy.transact(proxy.obtainRequest(), 15)
                        if (parcel.readInt() == 0) {
                            enabled = false
                        }
                        parcel.recycle()
                    } catch (remoteException: RemoteException) {
                        // Rethrowing as RemoteCallException lets the outer catch wrap the binder
                        // failure into the reply instead of letting it leave onMessage.
                        throw RemoteCallException(remoteException)
                    }
                    // enabled starts as true, so only a transaction result of zero sends false.
                    wrapped.add(0, enabled)
                } catch (exception: Throwable) {
                    wrapped = PigeonApis.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            6 -> {
                val api = target as io.flutter.plugins.webviewflutter.m
                val handlerArg = (message as List<Any?>)[0] as HttpAuthHandler
                var wrapped: List<Any?>
                try {
                    api as ProxyApi
                    // The cast of api only checks its type; the work is cancelling the given
                    // HttpAuthHandler, and success replies with a single null.
                    handlerArg.cancel()
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    // A WebViewError keeps its own code, message and details; any other throwable
                    // becomes its simple class name, its toString text, and its cause plus stack
                    // trace.
                    wrapped = if (exception is WebViewError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            7 -> {
                val api = target as io.flutter.plugins.webviewflutter.u_2
                val instanceIdArg = (message as List<Any?>)[0] as Long
                var wrapped: List<Any?>
                try {
                    val instanceManager = ((api as c0_2).a as WebViewClientHost).instanceManager
                    val host = api as c0_2
                    // Registers the given instance id with the instance manager, which is taken
                    // from the host's WebViewClientHost; success replies with a single null.
                    instanceManager.a(instanceIdArg, c0_2.b_2(host))
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is WebViewError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            8 -> {
                val api: y_2 = target as y_2
                val inputs = message as List<Any?>
                val webViewArg = inputs[0] as WebView
                val urlArg = inputs[1] as String
                val headersArg = inputs[2] as Map<String, String>
                var wrapped: List<Any?>
                try {
                    api as WebViewProxyApi
                    // Loads the URL on the WebView with the extra request headers from position 2.
                    webViewArg.loadUrl(urlArg, headersArg)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is WebViewError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            9 -> {
                val api = target as CameraApi
                val identifierArg = (message as List<Any?>)[0] as Long
                var wrapped: List<Any?>
                try {
                    // Queries the registrar's characteristics for this identifier's available
                    // video stabilization modes; the reply is a single null whatever the query
                    // returns.
                    api.registrar.characteristics.query(
                        identifierArg,
                        CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES
                    )
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is CameraApiException) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            11 -> {
                val api = target as RecordingApi
                val inputs = message as List<Any?>
                val recordingArg = inputs[0] as PendingRecording
                val audioEnabledArg = inputs[1] as Boolean
                var wrapped: List<Any?>
                try {
                    val context = ((api as RecordingHolder).registrar as PluginRegistrar).context
                    // The audio flag is applied only when the permission check returns 0, the
                    // platform's granted value; otherwise the PendingRecording comes back
                    // unchanged and audioEnabledArg is ignored.
                    wrapped = listOf(
                        if (n0.Permissions.check(context, "android.permission.RECORD_AUDIO") == 0)
                            recordingArg.withAudioEnabled(audioEnabledArg)
                        else
                            recordingArg
                    )
                } catch (exception: Throwable) {
                    wrapped = if (exception is CameraApiException) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                // Any kind not matched above, such as 0, 2 or 10, reaches this branch; it replies
                // with the strategy's bound size.
                val api = target as ResolutionStrategyApi
                val resolutionStrategyArg = (message as List<Any?>)[0] as ResolutionStrategy
                var wrapped: List<Any?>
                try {
                    api as ResolutionStrategyApiImpl
                    wrapped = listOf(resolutionStrategyArg.boundSize)
                } catch (exception: Throwable) {
                    wrapped = if (exception is CameraApiException) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Processes collection groups one after another until the document budget is used up, the
     * source returns no group, or it returns a group already handled in this call, and returns how
     * many changed documents were counted.
     */
    override fun get(): Int {
        val backfiller = target as BackfillHolder
        val indexHolder = backfiller.indexHolder
        val collectionSource = (indexHolder.targetPool as IndexStorage).collectionSource
        val processedGroups = HashSet<String>()

        // For example, with a budget of 100, a first group that yields 40 changed documents leaves
        // 60 for the next group.
        var maxDocumentsToProcess: Int = backfiller.maxDocumentsToProcess
        val initialBudget = maxDocumentsToProcess
        while (maxDocumentsToProcess > 0) {
            val collectionGroup: String? = collectionSource.nextCollectionGroup()
            // The seen set makes sure no group is processed twice in one call, even if the source
            // returns it again.
            if (collectionGroup == null || processedGroups.contains(collectionGroup)) {
                break
            }
            IndexLogger.debug("IndexBackfiller", "Processing collection: %s", collectionGroup)
            val indexSource = (indexHolder.targetPool as IndexStorage).collectionSource
            val documentsView = (backfiller.documentsHolder.targetPool as IndexStorage).documentsView
            // The stored offset marks where the previous pass stopped, so documents are read from
            // that point forward.
            val existingOffset: BackfillOffset = indexSource.getOffset(collectionGroup)
            val documents: MutableMap<Key, DocumentRecord> =
                documentsView.documentCache.getAll(collectionGroup, existingOffset, maxDocumentsToProcess)
            // Overlays only fill the budget left after the cached documents: 100 allowed and 70
            // read leaves room for 30 overlays, and none are fetched when nothing is left.
            val overlays: Map<Key, Entry> = if (maxDocumentsToProcess - documents.size > 0) {
                documentsView.overlayCache.getOverlays(
                    existingOffset.largestBatchId,
                    maxDocumentsToProcess - documents.size,
                    collectionGroup
                )
            } else {
                HashMap()
            }
            // Stays -1 when the group has no overlays; the new offset's batch id still cannot fall
            // below the existing one because of the max below.
            var largestBatchId = -1
            for (overlay in overlays.values) {
                // A document already read from the cache keeps its cached record; the overlay only
                // adds keys that are missing.
                if (!documents.containsKey(overlay.mutation().key)) {
                    val key = overlay.mutation().key
                    // Patched documents are read from the cache, others start out invalid.
                    documents.put(
                        key,
                        if (overlay.mutation() is IndexedEntry) documentsView.documentCache.get(key)
                        else DocumentRecord.invalid(key)
                    )
                }
                largestBatchId = Math.max(largestBatchId, overlay.largestBatchId())
            }
            // Overlays are attached to the whole key set before computing views, so computeViews
            // sees cached and overlay-only documents together.
            documentsView.populateOverlays(documents.keys, overlays)
            val result = IndexResult.of(
                largestBatchId,
                documentsView.computeViews(documents, overlays, Collections.emptySet())
            )
            val changedDocuments = result.documents
            // Index entries are updated before the offset moves, so the stored offset never points
            // past documents that were not indexed.
            indexSource.updateIndexEntries(changedDocuments)
            val iterator = changedDocuments.iterator()
            var latestOffset = existingOffset
            while (iterator.hasNext()) {
                // Keeps the greatest offset among the changed documents, starting from the
                // existing one, so the offset never moves backward.
                val candidate = OffsetSupport.Factory.fromDocument(iterator.next().value)
                if (candidate.compareTo(latestOffset) > 0) {
                    latestOffset = candidate
                }
            }
            // Takes read time and document key from the latest document offset, and the larger of
            // the computed and the previous batch id.
            val newOffset = BackfillOffset(
                latestOffset.readTime,
                latestOffset.documentKey,
                Math.max(result.batchId, existingOffset.largestBatchId)
            )
            IndexLogger.debug("IndexBackfiller", "Updating offset: %s", newOffset)
            indexSource.updateOffset(collectionGroup, newOffset)
            // Only changed documents count against the budget; a group with none still counts as
            // handled and ends only its own step.
            maxDocumentsToProcess -= changedDocuments.size()
            processedGroups.add(collectionGroup)
        }
        // A budget of 100 with groups yielding 40 and then 60 changed documents ends the loop at 0
        // and returns 100.
        return initialBudget - maxDocumentsToProcess
    }

    /**
     * Handles the answer to the ExposureState new-instance call; callback is the target held by
     * the ExposureHolder.
     */
    override fun reply(reply: Any?) {
        val callback = (target as ExposureHolder).target

        if (reply is List<*>) {
            // A list with more than one element is read as code, message and details and sent as a
            // CameraApiException failure; a list with one element or none sends nothing.
            if (reply.size > 1) {
                val code = reply[0] as String
                val message = reply[1] as String
                val details = reply[2] as String?
                val error: CameraApiException = CameraApiException(code, message, details)
                CookieManagerChannelHandler.sendFailure(error, "ExposureState", callback)
            }
        } else {
            // Any reply that is not a list, null included, is reported as a channel-error that
            // names the ExposureState new-instance channel.
            AesKeyProtoHandler.constructException(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ExposureState.pigeon_newInstance'.",
                "",
                "ExposureState",
                callback
            )
        }
    }
}
