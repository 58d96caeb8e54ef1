package com.solraren.flutter.infrastructure.core.method_call_executor.responses

/** What an agent answers; MethodCallExecutor turns it into the channel's success, error or notImplemented. */
sealed class ExecutionResponse
