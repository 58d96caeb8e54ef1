// Stand-in for Coil's interceptor chain (renamed).
package intercept

import request.ImageRequest

fun interface InterceptorChain {
    suspend fun proceed(request: ImageRequest): Any
}
