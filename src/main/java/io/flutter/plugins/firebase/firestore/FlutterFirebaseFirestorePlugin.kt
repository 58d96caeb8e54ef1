package io.flutter.plugins.firebase.firestore

import androidx.camera.camera2.impl.y0_2
import androidx.camera.core.f_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import firebasecore.FlutterFireError
import firebasecore.ReplyingResult
import app.firestore.ReplyResult
import app.bridge4.FirestoreMessages
import app.bridge4.ResultRunnable
import app.worker2.BackgroundTask
import firestorehandlers.TransactionStreamHandler
import firestore.VoidReplyResult
import firestoreplugin.FirestorePlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import pigeon.ListReply
import pigeon.Messages

/** cloud_firestore's plugin: FirebaseFirestoreHostApi on its pigeon channels (the tree's handlers for namedQueryGet, waitForPendingWrites and terminate), and the snapshot EventChannels. */
class FlutterFirebaseFirestorePlugin : FlutterPlugin, FlutterFirebasePlugin {
    private lateinit var messenger: BinaryMessenger
    private val streams = HashMap<String, EventChannel>()
    private var streamCount = 0
    /** The running transactions' stream handlers, and each one's current attempt, by transaction id. */
    val transactionHandlers = ConcurrentHashMap<String, TransactionStreamHandler>()
    val transactions get() = FirestorePlugin.transactions

    /** The pigeon codec: 128 is the app ([appName, databaseURL]), 129 the read options ([source, serverTimestampBehavior]). */
    object Codec : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type) {
            128.toByte() -> (readValue(buffer) as List<*>).let { Messages.AppInfo().apply { appName = it[0] as String; databaseURL = it.getOrNull(1) as String? } }
            129.toByte() -> (readValue(buffer) as List<*>).let { Messages.RequestOptions().apply { source = it[0] as String?; serverTimestampBehavior = it.getOrNull(1) as String? } }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = binding.binaryMessenger
        val api = "dev.flutter.pigeon.cloud_firestore_platform_interface.FirebaseFirestoreHostApi."
        val pool = FlutterFirebasePlugin.cachedThreadPool
        // [app, name, options]: the tree's handler
        BasicMessageChannel<Any?>(messenger, api + "namedQueryGet", Codec).setMessageHandler(androidx.camera.camera2.pipe.b_2())
        // [app]: the tree's handlers
        BasicMessageChannel<Any?>(messenger, api + "waitForPendingWrites", Codec).setMessageHandler { message, reply ->
            pool.execute(y0_2(2, app(message as List<*>), VoidReplyResult(reply)))
        }
        BasicMessageChannel<Any?>(messenger, api + "terminate", Codec).setMessageHandler { message, reply ->
            pool.execute(f_2(10, app(message as List<*>), ListReply(ArrayList(), reply)))
        }
        // [app, ActionKind index]: the cache index manager's action, by the tree's handler
        BasicMessageChannel<Any>(messenger, api + "persistenceCacheIndexManagerRequest", Codec).setMessageHandler(app.bridge.PluginMessageHandler())
        // [enabled]: Firestore's debug logging, by the tree's handler (app/worker2/BackgroundTask kind 2)
        BasicMessageChannel<Any?>(messenger, api + "setLoggingEnabled", Codec).setMessageHandler { message, reply ->
            pool.execute(BackgroundTask(2, (message as List<*>)[0], ReplyResult(ArrayList(), reply)))
        }
        // [app]: the client goes offline on its queue, by the tree's handler (app/bridge4/DispatchRunnable kind 0, running video/m kind 3)
        BasicMessageChannel<Any?>(messenger, api + "disableNetwork", Codec).setMessageHandler { message, reply ->
            pool.execute(app.bridge4.DispatchRunnable(0, app(message as List<*>), ListReply(ArrayList(), reply)))
        }
        // [app]: the client goes back online, by the tree's handler (app/bridge/PermissionRequestHandler, running imagecapture/a0_2 kind 1)
        BasicMessageChannel<Any>(messenger, api + "enableNetwork", Codec).setMessageHandler(app.bridge.PermissionRequestHandler())
        // [app]: the stored documents are dropped (refused while the instance runs), by the tree's handler
        // (app/bridge/ResourceChannelHandler, running firebaseapi.AppTask kind 0)
        BasicMessageChannel<Any>(messenger, api + "clearPersistence", Codec).setMessageHandler(app.bridge.ResourceChannelHandler())
        // [app, bundle bytes]: the load's progress
        firestoreMethod(api + "loadBundle") { db, args -> await(db.loadBundle(args[1] as ByteArray)) }
        // [app, {path, data, option: {merge}}]: by the tree's handler (app/channel/WebViewClientHandler, running pigeon.ApiCallRunnable kind 0)
        BasicMessageChannel<Any?>(messenger, api + "documentReferenceSet", Codec).setMessageHandler { message, reply ->
            @Suppress("UNCHECKED_CAST")
            app.channel.WebViewClientHandler(0).onMessage(documentRequest(message as List<*>), reply as BasicMessageChannel.Reply<Any>)
        }
        // [app, {path, data}]: the document must exist; by the tree's handler (app/channel/AndroidMessageHandler, running pigeon.tasks.ApiCallTask kind 1)
        BasicMessageChannel<Any?>(messenger, api + "documentReferenceUpdate", Codec).setMessageHandler { message, reply ->
            @Suppress("UNCHECKED_CAST")
            app.channel.AndroidMessageHandler().onMessage(documentRequest(message as List<*>), reply as BasicMessageChannel.Reply<Any>)
        }
        // [app, {path}, options]: by the tree's handler (app/bridge4/ResultRunnable kind 0)
        BasicMessageChannel<Any?>(messenger, api + "documentReferenceGet", Codec).setMessageHandler { message, reply ->
            val args = message as List<*>
            val options = args.getOrNull(2) as Messages.RequestOptions?
            val query = FirestoreMessages.FirestoreQuery((args[1] as Map<*, *>)["path"] as String, options?.source, options?.serverTimestampBehavior)
            pool.execute(ResultRunnable(query, app(args), ListReply(ArrayList(), reply), 0))
        }
        // [app, [{type: set|update|delete, path, data}]]: all or none, by the tree's handler (camera2/pipe/a_2, running core/impl/k_2 kind 1)
        BasicMessageChannel<Any?>(messenger, api + "writeBatchCommit", Codec).setMessageHandler(androidx.camera.camera2.pipe.a_2())
        // [app, timeout (ms), maxAttempts]: the id of a new transaction, whose EventChannel is
        // plugins.flutter.io/firebase_firestore/transaction/ID, by the tree's handler (camera2/impl/ChannelCallbackHandler kind 3)
        BasicMessageChannel<Any?>(messenger, api + "transactionCreate", Codec)
            .setMessageHandler(androidx.camera.camera2.impl.ChannelCallbackHandler(this, 3))
        // [transactionId, resultType ("SUCCESS" or else an abort), [{type, path, data}]]: Dart's result of an attempt
        ReplyingResult.pooled(messenger, api + "transactionStoreResult", Codec) { args ->
            val handler = transactionHandlers[args[0] as String]
                ?: throw FlutterFireError("firebase_firestore", "No transaction is running with id " + args[0], mapOf("code" to "not-found"))
            handler.receiveTransactionResponse(args[1] as String?, args.getOrNull(2) as List<*>?)
            null
        }
        // [app, transactionId, path]: a document read in the transaction's current attempt, by the tree's handler (app/bridge4/PigeonHandler kind 0)
        BasicMessageChannel<Any?>(messenger, api + "transactionGet", Codec).setMessageHandler(app.bridge4.PigeonHandler(FirestorePlugin, 0))
        // [app, path, {where: [[field, op, value]], orderBy: [[field, descending]], limit}]: the EventChannel of its snapshots
        firestoreMethod(api + "querySnapshot") { db, args ->
            val query = query(db, args[1] as String, args.getOrNull(2) as Map<*, *>?)
            stream("plugins.flutter.io/firebase_firestore/query/") { events ->
                query.addSnapshotListener { snapshot, error ->
                    if (error != null || snapshot == null) {
                        events.error("firebase_firestore", error?.message, mapOf("code" to (error?.code?.name?.lowercase()?.replace('_', '-') ?: "unknown")))
                    } else {
                        events.success(mapOf("documents" to snapshot.documents.map(::document)))
                    }
                }
            }
        }
        // [app, path, isCollectionGroup, parameters, options]: the query's documents once, by the tree's handler
        // (app/channel/MessageDispatcher, running app/bridge4/BackgroundTask), its arguments under the names it reads
        BasicMessageChannel<Any?>(messenger, api + "queryGet", Codec).setMessageHandler { message, reply ->
            val args = message as List<*>
            @Suppress("UNCHECKED_CAST")
            app.channel.MessageDispatcher(0).onMessage(arrayListOf(
                app.bridge4.PigeonMessages.PigeonApp(app(args).appName!!), args[1], args[2],
                (args.getOrNull(3) as Map<String, Any?>?)?.let { app.bridge4.PigeonMessages.PigeonOptions(it) },
                app.bridge4.PigeonMessages.PigeonTarget((args.getOrNull(4) as Messages.RequestOptions?)?.source),
            ), reply as BasicMessageChannel.Reply<Any>)
        }
        // [app, {path, serverTimestampBehavior}, includeMetadataChanges, source index]: the EventChannel of the document's
        // snapshots, by the tree's handler (core/impl/PigeonDispatcher kind 1)
        BasicMessageChannel<Any?>(messenger, api + "documentReferenceSnapshot", Codec).setMessageHandler { message, reply ->
            val args = message as List<*>
            val request = args[1] as Map<*, *>
            androidx.camera.core.impl.PigeonDispatcher(this, 1).onMessage(arrayListOf(app(args),
                firestore.FirestoreMessages.DocumentMessage(request["path"] as String, request["serverTimestampBehavior"] as String?),
                args.getOrNull(2) == true, (args.getOrNull(3) as Number?)?.toInt() ?: 0), reply)
        }
        // [app]: the EventChannel that hears each time the snapshots are in sync (the listener added by the tree's core/imagecapture/TaskRunnable kind 1)
        firestoreMethod(api + "snapshotsInSyncSetup") { db, _ ->
            stream("plugins.flutter.io/firebase_firestore/snapshotsInSync/") { events -> db.addSnapshotsInSyncListener { events.success(null) } }
        }
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_firestore", this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> = Tasks.forResult(HashMap())

    override fun didReinitializeFirebaseCore(): Task<Void> {
        synchronized(FirestorePlugin.instanceCache) { FirestorePlugin.instanceCache.clear() }
        return Tasks.forResult(null)
    }

    private fun app(args: List<*>) = args[0] as Messages.AppInfo

    /** [app, {path, data, option: {merge}}] as the tree's document handlers read it: the app and the request. */
    private fun documentRequest(args: List<*>): ArrayList<Any?> {
        val request = args[1] as Map<*, *>
        return arrayListOf(app(args), pigeon.GeneratedMessages.AppMessage(request["path"] as String, fields(request["data"]),
            (request["option"] as Map<*, *>?)?.get("merge") == true))
    }

    /** A host method on the app's Firestore; a Firestore failure replies with its code. */
    private fun firestoreMethod(name: String, work: (FirebaseFirestore, List<Any?>) -> Any?) =
        ReplyingResult.pooled(messenger, name, Codec) { args -> work(FirestorePlugin.getFirestore(app(args)), args) }

    /** The EventChannel PREFIX/ID, streaming through the handler. */
    fun registerEventChannel(prefix: String, id: String, handler: EventChannel.StreamHandler) {
        val name = "$prefix/$id"
        val channel = EventChannel(messenger, name, io.flutter.plugin.common.StandardMethodCodec(Codec))
        channel.setStreamHandler(handler)
        synchronized(streams) { streams[name] = channel }
    }

    /** The EventChannel PREFIX/N with the next number, streaming through the handler; its name. */
    fun registerEventChannel(prefix: String, handler: EventChannel.StreamHandler): String {
        val id = synchronized(streams) { ++streamCount }.toString()
        registerEventChannel(prefix, id, handler)
        return "$prefix/$id"
    }

    /** A new EventChannel under the prefix and the next number; listening starts the registration, cancelling removes it. */
    private fun stream(prefix: String, listen: (EventChannel.EventSink) -> ListenerRegistration): String {
        val name = prefix + synchronized(streams) { ++streamCount }
        val channel = EventChannel(messenger, name, io.flutter.plugin.common.StandardMethodCodec(Codec))
        var registration: ListenerRegistration? = null
        channel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                registration = listen(events)
            }

            override fun onCancel(arguments: Any?) {
                registration?.remove()
                channel.setStreamHandler(null)
                synchronized(streams) { streams.remove(name) }
            }
        })
        synchronized(streams) { streams[name] = channel }
        return name
    }

    companion object {
        @JvmStatic fun getFirestore(app: Messages.AppInfo): FirebaseFirestore = FirestorePlugin.getFirestore(app)

        /** A task's result, its failure as the code Dart reads. */
        @JvmStatic fun <T> await(task: Task<T>): T = try {
            Tasks.await(task)
        } catch (e: ExecutionException) {
            val cause = e.cause
            if (cause is FirebaseFirestoreException) {
                throw FlutterFireError("firebase_firestore", cause.message, mapOf("code" to cause.code.name.lowercase().replace('_', '-')))
            }
            throw e
        }

        @JvmStatic fun document(snapshot: DocumentSnapshot): Map<String, Any?> =
            mapOf("path" to snapshot.path, "data" to snapshot.data, "exists" to snapshot.exists())

        @Suppress("UNCHECKED_CAST")
        private fun fields(data: Any?) = data as Map<String, Any>

        private fun source(options: Messages.RequestOptions?): Source = when (options?.source) {
            "server" -> Source.SERVER
            "cache" -> Source.CACHE
            else -> Source.DEFAULT
        }

        @JvmStatic fun query(db: FirebaseFirestore, path: String, parameters: Map<*, *>?, collectionGroup: Boolean = false): Query {
            var query: Query = if (collectionGroup) db.collectionGroup(path) else db.collection(path)
            for (condition in parameters?.get("where") as List<*>? ?: emptyList<Any>()) {
                val (field, operator, value) = condition as List<*>
                query = when (operator) {
                    "==" -> query.whereEqualTo(field as String, value)
                    "<" -> query.whereLessThan(field as String, value)
                    ">" -> query.whereGreaterThan(field as String, value)
                    else -> throw FlutterFireError("firebase_firestore", "Unsupported operator: $operator", null)
                }
            }
            for (order in parameters?.get("orderBy") as List<*>? ?: emptyList<Any>()) {
                val (field, descending) = order as List<*>
                query = query.orderBy(field as String, if (descending == true) Query.Direction.DESCENDING else Query.Direction.ASCENDING)
            }
            (parameters?.get("limit") as Number?)?.let { query = query.limit(it.toLong()) }
            return query
        }

    }
}
