/*
 * Serves several separate roles, each using the untyped fields in its own way. As a connectivity
 * monitor it registers a callback for internet-capable networks and pushes availability to
 * LoaderCallbacks. As a reference tracker it collects DocumentKeys and, on commit, drops
 * unreferenced ones from the store's cache. As an upload handler it classifies an HTTP response,
 * posts a status update and wakes threads waiting on an AtomicReference. Which methods work
 * depends on the constructor, because each method casts the fields to the types that its
 * constructor stores, and a mismatch fails at the cast.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest

import app.analytics.AnalyticsService
import app.analytics.Flags
import app.analytics.StatusUpdateTask
import app.analytics.UploadCallback
import app.analytics.UploadManager
import app.analytics.UploadResult
import app.analytics.UploadRow
import app.analytics.UploadStatusRecord

import app.query.QueryEngine
import app.query.ReferenceFilter
import app.query.Subscription

import app.store.QueryCache
import app.store.ReferenceListener
import app.store.Store
import app.store.TargetData

import app.documents.DocumentKey
import app.documents.Version

import app.loader.LoaderCallbacks

import java.util.concurrent.atomic.AtomicReference

// The three fields hold different objects depending on the constructor that created the instance.
class NetworkUploader : UploadCallback, ReferenceListener, NetworkMonitor {
    /**
     * Holds the ConnectivityManager, a ReferenceFilter or an UploadManager depending on role;
     * setFilter can replace it after construction.
     */
    var delegate: Any? = null
    val owner: Any?
    var pending: Any? = null

    /**
     * Upload role: handleResponse expects delegate to be an UploadManager, owner an
     * AtomicReference that receives the result, and pending the UploadRow being uploaded.
     */
    constructor(delegate: Any?, owner: Any?, pending: Any?) {
        this.delegate = delegate
        this.owner = owner
        this.pending = pending
    }

    /**
     * Reference-tracking role: pending starts null, so reset must run before keys are added,
     * toggled or committed.
     */
    constructor(owner: Store) {
        this.owner = owner
    }

    /**
     * The callback is registered during construction, and pending keeps it so that shutdown can
     * unregister the same instance.
     */
    constructor(connectivityManager: ConnectivityManager, owner: LoaderCallbacks) {
        this.delegate = connectivityManager
        this.owner = owner
        val connectivityCallback = ConnectivityCallback(this)
        pending = connectivityCallback
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NET_CAPABILITY_INTERNET).build(),
            connectivityCallback
        )
    }

    constructor(engine: QueryEngine) {
        this.delegate = engine
        this.owner = HashSet<Any>()
        this.pending = ArrayList<Any>()
    }

    override fun getExpiry(): Long = -1

    override fun enqueue(key: DocumentKey) {
        (pending as HashSet<DocumentKey>).add(key)
    }

    /**
     * Scans every network the manager knows and returns true at the first one whose capabilities
     * include internet. Networks with no capabilities object are skipped, and an empty list yields
     * false.
     */
    override val isConnected: Boolean get() {
        val connectivityManager = delegate as ConnectivityManager
        val allNetworks = connectivityManager.allNetworks
        for (network in allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null && networkCapabilities.hasCapability(NET_CAPABILITY_INTERNET)) {
                return true
            }
        }
        return false
    }

    override fun reset() {
        pending = HashSet<DocumentKey>()
    }

    override fun shutdown() {
        (delegate as ConnectivityManager).unregisterNetworkCallback(pending as ConnectivityCallback)
    }

    override fun addPending(key: DocumentKey) {
        (pending as HashSet<DocumentKey>).add(key)
    }

    override fun removePending(key: DocumentKey) {
        (pending as HashSet<DocumentKey>).remove(key)
    }

    /**
     * Each collected key that no target, query or filter still references is removed from the
     * cache in one batch, while referenced keys stay. For keys {a, b} where only b appears in a
     * query, only a is removed.
     */
    override fun onTransactionCommitted() {
        val cache = (owner as Store).cache
        val responses = ArrayList<DocumentKey>()
        for (pendingResponse in pending as HashSet<DocumentKey>) {
            if (!isFiltered(pendingResponse)) {
                responses.add(pendingResponse)
            }
        }
        cache.removeAll(responses)
        // Clearing the set ends this batch, so reset is needed again before more keys are
        // collected.
        pending = null
    }

    /**
     * A key counts as referenced if the target index holds it, any query cache refers to it, or
     * the optional filter contains it; a null filter contributes false.
     */
    fun isFiltered(key: DocumentKey): Boolean {
        val store = owner as Store
        return store.targets.index.containsKey(key) ||
            store.queries.values.any { (it as QueryCache).hasReference(key) } ||
            ((delegate as ReferenceFilter?)?.contains(key) == true)
    }

    override fun setFilter(filter: ReferenceFilter) {
        delegate = filter
    }

    /**
     * Keeps the pending set in step with references: a referenced key leaves the set, and an
     * unreferenced one joins it so that the next commit can evict it.
     */
    override fun toggle(key: DocumentKey) {
        if (isFiltered(key)) {
            (pending as HashSet<DocumentKey>).remove(key)
        } else {
            (pending as HashSet<DocumentKey>).add(key)
        }
    }

    /**
     * Handles the response for the UploadRow in pending. The result is published to waiters only
     * after the status update task has been posted to the store.
     */
    override fun handleResponse(s: String, statusCode: Int, error: Throwable?, body: ByteArray?, map: Map<*, *>?) {
        val manager = delegate as UploadManager
        manager.ensureReady()
        val row = pending as UploadRow
        // Only 200, 204 and 304 with no exception count as success; for example, 204 with a
        // non-null error is still a failure.
        val status = if ((statusCode == 200 || statusCode == 204 || statusCode == 304) && error == null) {
            val logger = manager.service.logger
            AnalyticsService.ensureInitialized(logger)
            logger.verbose.logWithOne(row.rowId, "[sgtm] Upload succeeded for row_id")
            UploadResult.SUCCESS
        } else {
            val logger = manager.service.logger
            AnalyticsService.ensureInitialized(logger)
            logger.error.logWithThree("[sgtm] Upload failed for row_id. response, exception", row.rowId, statusCode, error)
            // The flag holds comma-separated codes that are compared as text. A failed 503 backs
            // off only if "503" appears exactly as an entry; an entry with a surrounding space
            // would not match.
            val backOffResponses = (Flags.backoffResponseCodes.get(null) as String).split(",").toTypedArray().asList()
            if (backOffResponses.contains(statusCode.toString())) {
                UploadResult.BACKOFF
            } else {
                UploadResult.FAILURE
            }
        }
        val lock = owner as AtomicReference<UploadResult>
        val client = manager.service.getStore()
        val rowId = row.rowId
        // The record carries the numeric code of the result together with the row id and its
        // metadata.
        val record = UploadStatusRecord(status.code, rowId, row.metadata)
        // The thread and initialization checks run before the request is built and the update task
        // is posted.
        client.checkThread()
        client.checkInitialized()
        val request = client.buildRequest(true)
        client.post(StatusUpdateTask(client, request, record))
        val logger = manager.service.logger
        AnalyticsService.ensureInitialized(logger)
        logger.verbose.logWithTwo(rowId, status, "[sgtm] Updated status for row_id")
        // The value is set and notifyAll is called under the reference's own monitor, so a thread
        // waiting on that same object wakes and can read the status.
        synchronized(lock) {
            lock.set(status)
            (lock as java.lang.Object).notifyAll()
        }
    }

    /**
     * Moves every key indexed under the target into the pending set, then removes the target from
     * the id map and the index. The next commit can then evict keys that nothing else references.
     */
    override fun restore(target: TargetData) {
        val registry = (owner as Store).targets
        val targetId = target.targetId
        for (key in registry.index.keysFor(targetId)) {
            (pending as HashSet<DocumentKey>).add(key as DocumentKey)
        }
        registry.targetsById.remove(target.target)
        registry.index.removeTarget(target.targetId)
    }

    /**
     * The subscription starts at Version.NONE with its flag false and refers back to this tracker.
     */
    fun createSubscription(): Subscription = Subscription(this, Version.NONE, false)

    companion object {
        // Recomputes overall availability after a callback. The changed network counts only when
        // isCapable is true, while every other network counts if its capabilities include
        // internet. For example, losing network A while B still has internet leaves availability
        // true. If the loader reference has been cleared, the callbacks are released instead of
        // updated.
        @JvmStatic
        fun notifyNetwork(uploader: NetworkUploader, network: Network, isCapable: Boolean) {
            val allNetworks = (uploader.delegate as ConnectivityManager).allNetworks
            var isNetworkAvailable = false
            for (candidate in allNetworks) {
                if (candidate == network) {
                    if (isCapable) {
                        isNetworkAvailable = true
                        break
                    }
                } else {
                    val networkCapabilities = (uploader.delegate as ConnectivityManager).getNetworkCapabilities(candidate)
                    if (
                        (networkCapabilities != null && networkCapabilities.hasCapability(NET_CAPABILITY_INTERNET))
                    ) {
                        isNetworkAvailable = true
                        break
                    }
                }
            }
            val callbacks = uploader.owner as LoaderCallbacks
            val imageLoader = callbacks.loader.get()
            if (imageLoader == null) {
                callbacks.release()
            } else {
                callbacks.online = isNetworkAvailable
            }
        }
    }
}
