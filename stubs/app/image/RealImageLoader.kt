// Stand-in for Coil's image loader (renamed; not served as a jar): runs a request's interceptor chain.
package app.image

import kotlin.coroutines.Continuation

class RealImageLoader {
    fun executeMain(request: Any?, continuation: Continuation<Any?>): Any? = request
}
