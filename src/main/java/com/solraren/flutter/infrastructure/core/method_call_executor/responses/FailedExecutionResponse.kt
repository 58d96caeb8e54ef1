package com.solraren.flutter.infrastructure.core.method_call_executor.responses

class FailedExecutionResponse(
    val reason: FailedExecutionResponseReason,
    val message: String?,
    val cause: Any?,
) : ExecutionResponse()

/** The error code Dart receives for each kind of failure. */
enum class FailedExecutionResponseReason(val code: String) {
    MISSING_ARGUMENT("MISSING_ARGUMENT"),
    NO_CONTEXT("NO_CONTEXT"),
    NATIVE_EXCEPTION("NATIVE_EXCEPTION"),
}
