package com.solraren.android.analytics.internal.model.data

/**
 * An error that the app or another runtime reported, with its attributes.
 */
class CustomErrorData(
    val message: String?,
    val errorSource: String?,
    val relativeTime: Long?,
    val customAttributes: Map<String, String>,
    val timestamp: Long,
)

/**
 * A JavaScript error of a WebView's page.
 */
class JsErrorData(
    val message: String?,
    val filename: String?,
    val pageUrl: String?,
    val colNumber: Int?,
    val lineNumber: Int?,
    val errorSource: String?,
    val relativeTime: Long?,
    val timestamp: Long,
)
