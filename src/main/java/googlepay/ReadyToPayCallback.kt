package googlepay

import com.braintreepayments.api.GooglePayIsReadyToPayCallback
import io.flutter.plugin.common.MethodChannel

/** Answers the Dart call with whether Google Pay can be used. */
class ReadyToPayCallback(private val result: MethodChannel.Result) : GooglePayIsReadyToPayCallback {
    override fun onResult(isReadyToPay: Boolean, error: Exception?) {
        if (error != null) {
            result.error("is-ready-to-pay-failed", error.message, error.cause?.toString())
        } else {
            result.success(isReadyToPay)
        }
    }
}
