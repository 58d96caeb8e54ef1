package com.solraren.flutter.infrastructure.core.method_call_executor.responses

class SuccessExecutionResponse(val result: Any?) : ExecutionResponse() {
    companion object Factory {
        /** A success with no value: Dart receives null. */
        fun empty() = SuccessExecutionResponse(null)
    }
}
