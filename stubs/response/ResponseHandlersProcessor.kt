// Emarsys SDK stand-in: the handlers each server response is offered to, in order.
package response

class ResponseHandlersProcessor {
    @JvmField val responseHandlers: MutableList<Any> = ArrayList()
}
