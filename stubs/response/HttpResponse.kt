// Stand-in for the Emarsys SDK's response model (renamed).
package response

import java.net.HttpCookie
import request.RequestModel

class HttpResponse(
    @JvmField val statusCode: Int,
    @JvmField val message: String?,
    @JvmField val headers: Map<String, String>,
    @JvmField val cookies: Map<String, HttpCookie>,
    @JvmField val body: String,
    @JvmField val timestamp: Long,
    @JvmField val requestModel: RequestModel
) {
    /** The request this answers (the name the request batching reads). */
    val request: RequestModel
        get() = requestModel

    /** The ids of the stored requests this answers (a batch's, or the request's own), as the merged runnable flattens them. */
    val requestIds: requests.RequestModel
        get() = (requestModel as? request.BatchRequestModel)?.let { requests.MultiRequestModel(arrayOf<Any?>(*it.ids)) }
            ?: requests.RequestModel(requestModel.id)
}
