// Stand-in for the Emarsys SDK's request model and its composite (renamed): one item, or several.
package requests

open class RequestModel(@JvmField val item: Any?) {
    /** The request's id and address. */
    @JvmField
    val id: String = java.util.UUID.randomUUID().toString()

    /** The id, as a request repository keys it. */
    val key: String get() = id

    @JvmField
    var uri: android.net.Uri = android.net.Uri.EMPTY
}

class MultiRequestModel(@JvmField val items: Array<Any?>) : RequestModel(null)
