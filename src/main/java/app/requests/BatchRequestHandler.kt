/*
 * Reposts response and failure callbacks onto a HandlerHolder's handler. On a response it first
 * hands the answered request ids to the repository's process in chunks, then releases the
 * execution lock and notifies the completion listener. All four fields are Any? and are cast at
 * each use, so arguments passed through the second constructor must be the concrete types the
 * callbacks cast to. lock returns the client field; dispatcher and executor both return the
 * handler holder.
 */
package app.requests

import batch.IdBatch
import concurrency.HandlerHolder
import di.Provider
import execution.Executable
import helpers.CoreUtils
import listeners.ResponseListener
import providers.CompletionProvider
import repository.RequestRepository
import request.BatchRequestModel
import response.ResponseModel

class BatchRequestHandler : ResponseListener, Executable {

    private val client: Any?
    private val requestRepository: Any?
    private val concurrentHandlerHolder: Any?
    internal val completionHandler: Any?

    /** The execution lock and the handler holder, under the names the response runnable reads. */
    val lock: Any? get() = client
    val dispatcher: Any? get() = concurrentHandlerHolder
    val executor: Any? get() = concurrentHandlerHolder

    constructor(
        lock: ExecutionLock?,
        requestRepository: RequestRepository,
        concurrentHandlerHolder: HandlerHolder,
        completionHandler: ResponseListener?
    ) {
        client = lock
        this.requestRepository = requestRepository
        this.concurrentHandlerHolder = concurrentHandlerHolder
        this.completionHandler = completionHandler
    }

    /**
     * A failure skips batching and the lock; only the listener is told, on the handler.
     */
    override fun onFailure(id: String, cause: Exception) {
        (concurrentHandlerHolder as HandlerHolder).provider.handler.post {
            (completionHandler as ResponseListener?)?.onFailure(id, cause)
        }
    }

    override fun getRequestRepository() = requestRepository as Provider?

    override fun getCompletionHandler() = completionHandler as Provider?

    override fun getConcurrentHandlerHolder() = concurrentHandlerHolder as Provider?

    override fun onResponse(id: String, responseModel: ResponseModel) {
        (concurrentHandlerHolder as HandlerHolder).provider.handler.post {
            // The order matters: ids are processed before the lock is unlocked and run, and the
            // listener hears of the response last.
            sendInBatches(responseModel)
            (lock as ExecutionLock?)?.unlock()
            (lock as ExecutionLock?)?.run()
            (completionHandler as ResponseListener?)?.onResponse(id, responseModel)
        }
    }

    override fun getClient() = client

    /**
     * The listener gets the request's own id, not the id argument.
     */
    override fun onResponseAsync(id: String, responseModel: ResponseModel) {
        (concurrentHandlerHolder as HandlerHolder).provider.handler.post {
            (completionHandler as ResponseListener?)?.onResponseAsync(responseModel.request.id, responseModel)
        }
    }

    // Removes the request ids of the response from the repository, at most 50 per call.
    fun sendInBatches(response: ResponseModel) {
        val request = response.request
        // A plain request yields one id; a BatchRequestModel contributes all of its ids.
        val ids = when (val batchRequestModel = request as? BatchRequestModel) {
            null -> arrayOf(response.request.id)
            else -> batchRequestModel.ids
        }
        val maxSize = 50

        // This is ceiling division: 120 ids give 2 full chunks plus 1, so 3; 100 ids give 2; 0 ids
        // give 0, and nothing is processed.
        val numBatches = if (ids.size % maxSize == 0) {
            ids.size / maxSize
        } else {
            ids.size / maxSize + 1
        }

        for (i in 0 until numBatches) {
            // The last chunk is clipped to the array end: for 120 ids, i=2 covers indices 100
            // until 120.
            val end = ((i + 1) * maxSize).coerceAtMost(ids.size)
            val chunk = with(CoreUtils) { ids.copyOfRange(i * maxSize, end) }
            (requestRepository as RequestRepository).process(IdBatch(chunk))
        }
    }

    /**
     * Stores the same four fields with no type checks; each one is cast only when used.
     */
    constructor(
        client: Any?,
        requestRepository: Provider?,
        concurrentHandlerHolder: Provider?,
        completionHandler: CompletionProvider?
    ) {
        this.client = client
        this.requestRepository = requestRepository
        this.concurrentHandlerHolder = concurrentHandlerHolder
        this.completionHandler = completionHandler
    }

}
