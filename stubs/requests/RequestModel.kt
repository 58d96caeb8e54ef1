// Stand-in for the Emarsys SDK's request model and its composite (renamed): one item, or several.
package requests

open class RequestModel(@JvmField val item: Any?)

class MultiRequestModel(@JvmField val items: Array<Any?>) : RequestModel(null)
