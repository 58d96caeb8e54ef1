/*
 * Answers a method call that has no handler by returning a NotAvailableExecutionResponse built
 * from the unresolved method name and the call's data. It passes no exception message to the base
 * class.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.NotAvailableExecutionResponse

internal class MissingMethodCallAgent(val method: String) : MethodCallAgent(null) {
    override fun execute(data: ExecutionData): ExecutionResponse = NotAvailableExecutionResponse(method, data)
}
