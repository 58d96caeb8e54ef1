/*
 * Wraps one interceptor chain and one image request; invokeSuspend runs the chain by passing the
 * stored request to proceed and returns whatever the chain yields.
 */
package app.image

import intercept.InterceptorChain
import request.ImageRequest

// ═══════════════════════════════════════════════════════════════
// RealImageLoader.executeChain 中的协程体
// 作用：在协程中执行拦截器链
// ═══════════════════════════════════════════════════════════════

internal class ExecuteChainCoroutine(
    private val chain: InterceptorChain,
    private val request: ImageRequest
) {

    suspend fun invokeSuspend(): Any {
        // 执行拦截器链
        // 入口：RealImageLoader.executeChain()
        return chain.proceed(request)
    }
}
