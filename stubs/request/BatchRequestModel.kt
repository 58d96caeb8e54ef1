// Emarsys SDK stand-in: a request that carries several stored requests at once, by their ids.
package request

class BatchRequestModel(
    @JvmField val ids: Array<String>,
    url: String,
    method: HttpMethod,
    payload: Map<String, Any?>?,
    headers: Map<String, String>,
) : RequestModel(url, method, payload, headers)
