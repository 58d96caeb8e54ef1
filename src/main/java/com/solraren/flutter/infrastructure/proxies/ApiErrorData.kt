/*
 * Carries one HTTP call's URL, method, query, status, request and response times, and optional
 * bodies and headers as an immutable value.
 */
package com.solraren.flutter.infrastructure.proxies

data class ApiErrorData(
    val url: String,
    val statusCode: Int,
    val httpMethod: String,
    val query: String,
    val requestTime: Long,
    val responseTime: Long,
    val requestBody: String?,
    val responseBody: String?,
    val requestHeaders: Map<String, String>?,
    val responseHeaders: Map<String, String>?,
)
