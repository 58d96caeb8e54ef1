/*
 * Serves two roles from two untyped fields. As a completer provider it forwards both fields and
 * the completer to a CameraX helper. As a payment listener it maps a nonce or an error onto a
 * plugin's local payment listener. Each method casts the fields differently, so an instance only
 * works through the role its fields were built for.
 */
package androidx.camera.core

import android.content.Context
import android.net.Uri
import app.checkout.BraintreePlugin
import app.checkout.PaymentException
import checkout.PaymentProcessingException
import com.braintreepayments.api.BrowserSwitchResult
import com.braintreepayments.api.h9_2
import com.braintreepayments.api.u5_2
import com.braintreepayments.api.x5_2
import com.braintreepayments.api.y5_2
import app.tasks.CompleterSource

class i_2(
        @JvmField val cameraParams: Any?,
        @JvmField val cameraInfo: Any?
) : CompleterSource.CompleterProvider, u5_2 {
        override fun attachCompleter(completer: CompleterSource.Completer<*>): Any {
            return CameraX.d((this.cameraParams as CameraX?), this.cameraInfo as Context?, completer)
        }
        
        /**
         * A nonce takes priority over any error, and when both are null nothing is reported.
         */
        override fun b(paymentNonce: y5_2?, error: Exception?) {
            val callsResult: x5_2 = (this.cameraParams as BraintreePlugin).localPaymentListener
            val url: Uri? = (this.cameraInfo as BrowserSwitchResult).b
            if (paymentNonce != null) {
                callsResult.b(paymentNonce)
            } else if (error is h9_2) {
                // For an h9_2 error the errorcode query parameter picks the result. For example,
                // processing_error gives PaymentProcessingException, payment_error gives
                // PaymentException, and any other code, or none, passes the original error on.
                val errorCode = url?.getQueryParameter("errorcode")
                if (url == null) {
                    callsResult.a(PaymentException("no-deep-link"))
                } else if (errorCode == "payment_error") {
                    callsResult.a(PaymentException(errorCode))
                } else if (errorCode == "processing_error") {
                    callsResult.a(PaymentProcessingException(errorCode))
                } else {
                    callsResult.a(error)
                }
            } else if (error != null) {
                callsResult.a(error)
            }
        }
    }
