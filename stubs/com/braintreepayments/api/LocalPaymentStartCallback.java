// Stand-in for Braintree's LocalPaymentStartCallback: the started payment with its approval page, or why it failed.
package com.braintreepayments.api;

public interface LocalPaymentStartCallback {
    void onLocalPaymentResult(a6_2 localPaymentResult, Exception error);
}
