package com.solraren.flutter.infrastructure.core.method_call_executor.agents

/** Told when Dart has created a web view platform view. */
interface OnWebViewCreateHandler {
    fun onWebViewCreate(webViewId: Long, androidViewId: Int)
}

/** Told when Dart has disposed of a web view platform view. */
interface OnWebViewDisposeHandler {
    fun onWebViewDispose(webViewId: Long, androidViewId: Int)
}
