// Emarsys SDK stand-in: the store of requests not yet answered, kept in memory; processing a batch of ids removes them.
package repository

import batch.IdBatch
import request.RequestModel

class RequestRepository {
    val requests = LinkedHashMap<String, RequestModel>()

    fun add(request: RequestModel) {
        requests[request.id] = request
    }

    fun process(batch: IdBatch) {
        batch.ids.forEach { requests.remove(it) }
    }
}
