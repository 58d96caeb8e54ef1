/*
 * Records a purchase, given as a price and currency with an optional identifier, through
 * SendTransactionProxy. execute requires price and then currency, and returns a MISSING_ARGUMENT
 * failure for the first one that is absent. It then picks the transaction type by whether an
 * identifier was supplied. Both branches pass the price as a Float and return an empty success.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.SolrarenTransactionWithID
import com.solraren.flutter.infrastructure.proxies.SolrarenTransactionWithoutID
import com.solraren.flutter.infrastructure.proxies.SendTransactionProxy

internal class SendTransactionAgent(private val proxy: SendTransactionProxy = SendTransactionProxy.default()) :
    MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        val call = data.call
        // price must arrive as a Double. It is narrowed to Float when sent, so only about seven
        // significant digits survive, e.g. 12345678.9 becomes 12345679.0.
        val price = call.argument<Double>("price")
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingPriceMessage,
                null
            )

        val currency = call.argument<String>("currency")
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingCurrencyMessage,
                null
            )

        // "id" is accepted when "transactionId" is absent
        val transactionId = call.argument<String>("transactionId")
            ?: call.argument<String>("id")

        // When an identifier is present, SolrarenTransactionWithID is sent. When neither
        // transactionId nor id is present, the type without an identifier is used instead.
        if (transactionId != null) {
            proxy.sendTransaction(
                SolrarenTransactionWithID(
                    transactionId,
                    price.toFloat(),
                    currency
                )
            )
        } else {
            proxy.sendTransaction(SolrarenTransactionWithoutID(price.toFloat(), currency))
        }

        return SuccessExecutionResponse.empty()
    }

    internal companion object {
        const val missingPriceMessage = "Missing double for the price parameter"
        const val missingCurrencyMessage = "Missing string for the currency parameter"

        val nativeExceptionMessage = "Failed to execute '${AgentMethod.SEND_TRANSACTION}' method"
    }
}
