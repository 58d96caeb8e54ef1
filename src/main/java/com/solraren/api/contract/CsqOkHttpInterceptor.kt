/*
 * OkHttp interceptor that passes every call to its own ErrorAnalysisInterceptor and returns that
 * interceptor's response unchanged.
 */
package com.solraren.api.contract

import com.solraren.android.error.analysis.network.ErrorAnalysisInterceptor
import okhttp3.Interceptor
import okhttp3.Response

public class CsqOkHttpInterceptor : Interceptor {

    // Delegate to the ErrorAnalysisInterceptor.
    private val delegate = ErrorAnalysisInterceptor()

    override fun intercept(chain: Interceptor.Chain): Response {
        return delegate.intercept(chain)
    }
}
