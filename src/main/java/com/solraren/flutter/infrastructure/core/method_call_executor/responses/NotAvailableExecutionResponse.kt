package com.solraren.flutter.infrastructure.core.method_call_executor.responses

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData

/** A method this plugin has no agent for, or cannot serve now. */
class NotAvailableExecutionResponse(val method: String, val data: ExecutionData) : ExecutionResponse()
